/*
 * Compares the app's version on its Play Store page with the installed versionName and turns the
 * pair into one of the result codes below. VersionCheckUnSync does the lookup on a new thread and
 * hands the result to a VersionListener on the main thread. versionCheckSync runs the same rule in
 * a vcThread and blocks until it finishes. If a delegate is set through logicDeleGate, its Check
 * replaces the built-in equality rule. Set the delegate before starting a check, because the check
 * reads the field when it runs.
 */
package com.evtevia.denple.android.apps.utill.functional;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 업데이트 로직
 * //지우면 안됨
 * Marker 따로 정확하게 선녕 하지 않으면 Sync 해서 체크 하기 때문에 체크 메서드가 호출한 Thread 가 종료 될때 까지 대기 해야함 <br>
 * 신경 쓰지 않을 것 이라면 조건없이 VersionCheckUnSync 메소드만 호출 ,오히려 안전. <br>
 *
 */

public class VersionChecker {
    /**
     * Result codes passed to VersionListener.isMatch and returned by versionCheckSync; a delegate
     * may return any of them.
     */
    public  static final int ERROR_UPDATE = -2;
    public  static final int MATCH = 0;
    public  static final int MUST_UPDATE = -3;
    public  static final int FUNCTION_UPDATE = -4;
    public  static final int UPPER=1;



    Context mContext;

    /**
     * Null means the built-in rule decides: equal strings, or no market version, give MATCH.
     */
    VersionCheckLogicInterface checkDelegate = null;


    public VersionChecker(Context context) {
        mContext = context;

    }

    // 마켓 버전 가져오기
    public  String getMarketVersion(String packageName) {
        try {

            // Downloads and parses the store page over the network, which Android does not allow
            // on the main thread; both check paths call this from a background thread.
            Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + packageName).get();
            Elements versions = doc.select(".content");
            for (Element element : versions) {
                // Returns the trimmed text of the first element with class content whose itemprop
                // is softwareVersion; if none matches, the loop ends and null is returned.
                if (element.attr("itemprop").equals("softwareVersion")) {
                    return element.text().trim();
                }
            }
        } catch (IOException e) {
            // Network and parse errors are caught here and give null, which the default rule
            // treats as MATCH.
            e.printStackTrace();
        }
        return null;
    }

    public  String getMarketVersionFast(String packageName) {
        StringBuilder data = new StringBuilder();
        String appData = null;
        try {
            URL url = new URL("https://play.google.com/store/apps/details?id=" + packageName);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn == null) return null;



            conn.setConnectTimeout(5000);
            conn.setUseCaches(false);


            conn.setDoOutput(true);

            // Any status other than 200 skips reading, so data stays empty and the token search
            // below gives null.
            int resCode = conn.getResponseCode();
            if (resCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                String line = null;

                // Lines are joined without separators, so the token search works on one continuous
                // string.
                while (true) {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    data.append(line);
                }
                reader.close();
            }
            conn.disconnect();


        } catch (Exception ex) {
            // Any failure while connecting or reading gives null, before any parsing starts.
            ex.printStackTrace();
            return null;
        }


        String startToken = "softwareVersion\">";
        String endToken = "<";
        int index = data.indexOf(startToken);
        if (index == -1) {
            appData = null;
        } else {
            // Takes a 100-character window after the token, then cuts it at the first '<'; for
            // example, softwareVersion">1.2.3 </div>... gives 1.2.3.
            appData = data.substring(index + startToken.length(), index + startToken.length() + 100);
            appData = appData.substring(0, appData.indexOf(endToken)).trim();
        }
        return appData;
    }

    /// 디바이스 버전 가져오기//
    public static String getDeviceVersion(Context context) {
        String deviceVersion = null;
        try {
            // Reads versionName for this app's own package; if the lookup throws, the method
            // returns null.
            PackageInfo versionInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            deviceVersion = versionInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return deviceVersion;
    }

    /**
     * With a delegate set, its Check decides the result; without one, only exact string equality
     * or a failed market lookup gives MATCH, and anything else gives ERROR_UPDATE.
     */
    public void logicDeleGate(VersionCheckLogicInterface checkDelegate) {
        this.checkDelegate = checkDelegate;
    }

    /**
     * Returns immediately; the listener is called later on the main thread.
     */
    public void VersionCheckUnSync(VersionListener versionListener) {

        Thread bg = new Thread(() -> {

            String marketVersion = getMarketVersion(getContext().getPackageName());
            String deviceVersion = getDeviceVersion(mContext);


            // The result is posted to the main looper so the listener can update the UI; the two
            // versions are captured as effectively final locals.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            mainHandler.post(() -> {
                if (checkDelegate == null) {
                    // Only identical strings, or no market version (a failed lookup), give MATCH;
                    // any textual difference reports ERROR_UPDATE.
                    if (marketVersion == null || marketVersion.equals(deviceVersion)) {
                        versionListener.isMatch(deviceVersion, marketVersion, MATCH);

                    } else {
                        versionListener.isMatch(deviceVersion, marketVersion, ERROR_UPDATE);

                    }
                } else {
                    // Argument order differs: the delegate takes (market, device), while the
                    // listener takes (device, market).
                    versionListener.isMatch(deviceVersion, marketVersion, checkDelegate.Check(marketVersion, deviceVersion));

                }
            });
        });
        bg.start();

    }


    /**
     * 버전( 멀티 스래드 ) 전까지 블록 함
     * @return  <br>VersionChecker.MATCH(버전 같음) <br>
     *          VersionChecker.MUST_UPDATE(강제 업데이트) <br>
     *          VersionChecker.ERROR_UPDATE(선택 업데이트) <br>
     *          VersionChecker.FUNCTION_UPDATE( 기능 업데이트) <br>
     */
    public int versionCheckSync() {
        // Starting the thread and joining it at once blocks the calling thread for the whole
        // network lookup.
        vcThread vcT = new vcThread();
        vcT.start();
        try {
            vcT.join();
        } catch (InterruptedException e) {
            // If the wait is interrupted, join returns early and the result may still be the
            // initial -99.
            e.printStackTrace();
        }
        // Thread.join guarantees that the checkResult written in run is visible here.
        return vcT.getCheckResult();
    }

  static  int SomethingState = 999;
    /**
     * Inner class, so run reads the outer mContext and checkDelegate; it applies the same rule as
     * VersionCheckUnSync but stores the code instead of calling a listener.
     */
    class vcThread extends Thread {
        /**
         * Stays -99 until run assigns a result.
         */
        int checkResult = -99;

        @Override
        public void run() {
            String marketVersion = getMarketVersion(getContext().getPackageName());
            String deviceVersion = getDeviceVersion(mContext);

            if (checkDelegate == null) {
                if (marketVersion == null || marketVersion.equals(deviceVersion)) {
                    checkResult = MATCH;

                } else {
                    checkResult = ERROR_UPDATE;

                }
            } else {
                checkResult =   checkDelegate.Check(marketVersion, deviceVersion);
            }
        }

        public int getCheckResult() {
            return checkResult;
        }
    }



    private Context getContext() {
        return mContext;
    }
}
