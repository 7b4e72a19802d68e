/*
 * String helpers for durations, grouped numbers, file and bitmap sizes, pretty JSON and simple
 * escaping, plus builders of styled label text. Each styled builder formats a template, finds the
 * text to emphasize with indexOf, and adds color, bold or underline spans when it is found. It
 * then returns an immutable SpannableString. indexOf finds only the first occurrence, so the span
 * can land inside the template's own text: with count 1 and a template starting "Top 10", the "1"
 * of "10" is colored.
 */
package com.evtevia.denple.android.apps.utill.utill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evtevia.denple.android.apps.R;
import com.evtevia.denple.android.apps.utill.ui.UIUtil;

import java.text.DecimalFormat;

public class StringUtil {


    /**
     * Example: 3725 leaves 125 after 1 hour, then 5 after 2 minutes, giving "01:02:05". 59 gives
     * "00:59". Negative input skips both branches, so -5 prints as "00:-5".
     */
    public final static String convertSecondToMMDD(int second) {
        int intHour = 0;
        int intMin = 0;


        if( second >= 3600 ) {
            intHour = second / 3600;
            second = second - (intHour * 3600);
        }

        if ( second >= 60 ) {
            intMin = second / 60;
            second = second - (intMin * 60);
        }

        if ( intHour > 0 ) {
            return String.format("%02d:%02d:%02d", intHour, intMin, second);
        } else {
            return String.format("%02d:%02d", intMin, second);
        }
    }

    public final static String convertNumberFormat(String value) {
        Double doubleValue = 0.0;

        // Null or empty text counts as 0, and non-numeric text makes parseDouble throw
        // NumberFormatException. The pattern drops fractions with half-even rounding, so
        // "1234567.5" becomes "1,234,568".
        if ( TextUtils.isEmpty(value) == false)
            doubleValue = Double.parseDouble(value);

        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(doubleValue);
    }


    public final static String convertNumberFormat(int value) {
        // The grouping separator follows the default locale, e.g. 1234567 prints as "1,234,567" in
        // an English locale.
        return String.format("%,d", value);
    }


    /**
     * 강의 검색 결과 TAB Header String (Highlight 처리)
     * @param context
     * @param totalCount
     * @return
     */
    public final static SpannableString convertSearchResultHeaderString (Context context, int resString, int totalCount) {
        String targetString =  String.format(context.getString(resString), totalCount);
        String totalCountString = String.valueOf(totalCount);

        SpannableStringBuilder sp = new SpannableStringBuilder(targetString);
        int startIndex = targetString.indexOf(totalCountString);

        if ( startIndex > -1 ) {
            // The theme's primary color comes from UIUtil here, while the sibling builders use
            // fixed RGB values.
            int colorPrimary = UIUtil.getColorPrimary(context);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorPrimary);
            sp.setSpan(colorSpan, startIndex, startIndex + totalCountString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return SpannableString.valueOf(sp);
    }


    /**
     *  My Lecture 조회 현재 강의 X 현재 강의 카운팅
     * @return
     */
    public static SpannableString convertMyLectureCountString(Context context, int resString, int totalCount) {
        String targetString =  String.format(context.getString(resString), totalCount);
        String totalCountString = String.valueOf(totalCount);

        SpannableStringBuilder sp = new SpannableStringBuilder(targetString);
        int startIndex = targetString.indexOf(totalCountString);


        if ( startIndex > -1 ) {
            int colorPrimary = Color.rgb(236, 105, 65);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorPrimary);
            sp.setSpan(colorSpan, startIndex, startIndex + totalCountString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return SpannableString.valueOf(sp);

    }


    /**
     * 강의 검색 결과 TAB Header String (Highlight 처리)
     * Keyowrd 따옴표로 감싸기 ( '' )
     * 파란색 => 결과 키워드
     * @param context
     * @param findKeyowrd
     * @return
     */
    public static SpannableString convertSearchResultLectureHeaderString (Context context, String findKeyowrd) {
        String targetString =  String.format(context.getString(R.string.lecture_search_result_header), "'" + findKeyowrd + "'");
        String keywordString = "'" + findKeyowrd + "'";

        SpannableStringBuilder sp = new SpannableStringBuilder(targetString);

        int startIndex = targetString.indexOf(keywordString);

        if ( startIndex > -1 ) {
            int colorPrimary = Color.rgb(115, 158, 255);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorPrimary);

            sp.setSpan(colorSpan, startIndex, startIndex + keywordString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return SpannableString.valueOf(sp);
    }


    public static SpannableString convertMeetingHeaderString (Context context, int myBucketCount, int totalCount) {
        // Both counts are passed as Strings, so the template must take them with %s; a %d
        // placeholder would throw IllegalFormatConversionException.
        String targetString =  String.format(context.getString(R.string.eval_meeting_tot_cnt), String.valueOf(myBucketCount), String.valueOf(totalCount));
        String firstCount = String.valueOf(myBucketCount);
        String secondCount = String.valueOf(totalCount);

        SpannableStringBuilder sp = new SpannableStringBuilder(targetString);

        int startFirstIndex = targetString.indexOf(firstCount);


        if ( startFirstIndex > -1 ) {

            int colorPrimary = Color.rgb(255, 0, 0);
            sp.setSpan(new ForegroundColorSpan(colorPrimary), startFirstIndex, startFirstIndex + firstCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 두 번째 숫자는 첫 번째 숫자 뒤 8글자 떨어진 위치에서 시작
            int startSecondIndex = startFirstIndex + firstCount.length() + 8;
            // Example: counts 3 and 12 with the first found at index 5 put the second span at 14
            // to 16. If the template's gap changes the span shifts, and a range past the end of
            // the text makes setSpan throw.
            sp.setSpan(new ForegroundColorSpan(colorPrimary), startSecondIndex, startSecondIndex + secondCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return SpannableString.valueOf(sp);
    }


    /**
     * 수강신청 카드 - 개인정보처리방침 S
     * "개인정보처리방침"만 빨간색
     * @param context
     * @return
     */
    public static SpannableString convertPernalInfoTitle (Context context) {
        String targetString =  context.getString(R.string.lecture_apply_personalinfo_title);
        String colorRedString = context.getString(R.string.lecture_apply_personalinfo_red);
        SpannableStringBuilder sp = new SpannableStringBuilder(targetString);

        int startIndex = targetString.indexOf(colorRedString);

        if ( startIndex > -1 ) {
            int colorRed = Color.parseColor("#EB5757");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorRed);
            sp.setSpan(colorSpan, startIndex, startIndex + colorRedString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return SpannableString.valueOf(sp);
    }


    /**
     * 자동 주소 입력 구, 동 색상 Span 적용
     * @param context
     * @return
     */
    public static SpannableString convertSearchAddrSectionTitle (Context context) {
        String targetString =  context.getString(R.string.search_addr_section_title_parent_black);
        String colorBlueString = context.getString(R.string.search_addr_section_title_block_blue);
        SpannableStringBuilder sp = new SpannableStringBuilder(targetString);

        int startIndex = targetString.indexOf(colorBlueString);

        if ( startIndex > -1 ) {

            int colorPrimary = Color.rgb(115, 158, 255);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorPrimary);

            sp.setSpan(colorSpan, startIndex, startIndex + colorBlueString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return SpannableString.valueOf(sp);
    }

    public static SpannableString convertSearchResultLectureMoreHeaderString(String strResult, String findKeyowrd) {
        String targetString = String.format(strResult, findKeyowrd);
        SpannableStringBuilder sp = new SpannableStringBuilder(targetString);

        int startIndex = targetString.indexOf(findKeyowrd);

        if ( startIndex > -1 ) {
            int colorBlue = Color.rgb(47, 128, 237);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorBlue);
            sp.setSpan(colorSpan, startIndex, startIndex + findKeyowrd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return SpannableString.valueOf(sp);
    }

    /**
     * EVAL_TARGET : 평가대상
     * EVAL_CONDITION : 평가내용
     * @param context
     * @return
     */
    public static SpannableString convertLectureEvalString (Context context, String pushType, String lecName, String evalTarget, String evalCondition) {
        String targetString;
        if ( evalCondition != null ) {
            targetString = String.format(context.getString(R.string.eval_dialog_lecturer), lecName, evalTarget, evalCondition);
        } else {
            // With no evalCondition, pushType picks the template, and a null pushType throws
            // NullPointerException at equals. The lecturer template takes three arguments and the
            // other two take two.
            targetString = String.format(context.getString(pushType.equals("ACTION_PUSH_EVAL_SCH") ? R.string.eval_dialog_lecture : R.string.eval_dialog_text), lecName, evalTarget);
        }
        SpannableStringBuilder sp = new SpannableStringBuilder(targetString);

        // lecName and evalTarget must be non-null because indexOf throws on null. If evalTarget
        // also appears inside lecName, its black span lands there instead.
        int startIndex = targetString.indexOf(lecName);
        if ( startIndex > -1 ) {
            int colorPrimary = Color.rgb(68, 127, 255);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorPrimary);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

            sp.setSpan(colorSpan, startIndex, startIndex + lecName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(boldSpan, startIndex, startIndex + lecName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        int startIndex1 = targetString.indexOf(evalTarget);
        if ( startIndex1 > -1 ) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            sp.setSpan(colorSpan, startIndex1, startIndex1 + evalTarget.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(boldSpan, startIndex1, startIndex1 + evalTarget.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return SpannableString.valueOf(sp);
    }


    public static SpannableString convertTelString(String telString, String tellnumber) {
        String targetString = String.format(telString, tellnumber);
        SpannableStringBuilder sp = new SpannableStringBuilder(targetString);

        int startIndex = targetString.indexOf(tellnumber);

        if ( startIndex > -1 ) {
            UnderlineSpan underlineSpan = new UnderlineSpan();
            sp.setSpan(underlineSpan, startIndex, startIndex + tellnumber.length(), 0);
        }

        return SpannableString.valueOf(sp);
    }


    /**
     * pretty Json String을 만들어 준다.
     * @param _object
     * @return
     */
    public static String objToPrettyJsonString (Object _object) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Gson's pretty printing adds line breaks and indentation, and a null object gives the
        // text "null".
        String json = gson.toJson(_object);
        return json;
    }


    public static String convertFileSizeString(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // This picks the largest power of 1024 not above size. For 1536, log10(1536)/log10(1024) ≈
        // 1.06 gives group 1, and 1536/1024 prints "1.5KB"; 1000 stays in group 0 as "1,000B".
        // Sizes from 1024^5 up index past "TB" and throw ArrayIndexOutOfBoundsException.
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + units[digitGroups];
    }


    public static String convertBitMapSizeString(Bitmap bitmap) {
        // This uses the same scaling as convertFileSizeString, applied to the byte count from
        // sizeOf.
        long size = sizeOf(bitmap);
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + units[digitGroups];
    }



    // Image Size Return (ByteSize)
    public static int sizeOf(Bitmap data) {
        // getAllocationByteCount reports the whole backing buffer, which can exceed getByteCount
        // when a bitmap reuses a larger allocation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return data.getAllocationByteCount();
        }
        return data.getByteCount();
    }

    /**
     * URI 인코딩 처리
     * @param _uriStr
     * @return
     */
    public static String uriString(String _uriStr) {
        // "%" is replaced first; done later, it would turn the "%23" and "%26" produced below into
        // "%2523" and "%2526". None of the three characters is special in replaceAll's regex
        // syntax.
        String myUri = _uriStr.replaceAll("%", "%25");
        myUri = myUri.replaceAll("#", "%23");
        myUri = myUri.replaceAll("&", "%26");
        return myUri;
    }

    public static String escapedString(String _resultStr) {
        // The first and last characters are dropped, e.g. the quotes around a JSON string, then
        // backslashes and quotes are unescaped. Quoted a\"b becomes a"b. Input shorter than two
        // characters makes substring throw.
        String resultStr = _resultStr.substring(1, _resultStr.length() - 1);
        resultStr = resultStr.replace("\\\\", "\\");
        resultStr = resultStr.replace("\\\"", "\"");
        return resultStr;
    }
}
