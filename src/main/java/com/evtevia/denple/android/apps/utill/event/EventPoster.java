package com.evtevia.denple.android.apps.utill.event;

import android.os.Bundle;

import com.evtevia.denple.android.apps.define.EventType;
import com.evtevia.denple.android.apps.utill.event.impl.BrodCastPacket;
import com.evtevia.denple.android.apps.utill.event.impl.MagnetEvent;

public class EventPoster {


  public static final String KEY_DIRECT_URL = "KEY_DIRECT_URL";
  /**
   * Bundle key under which RELOAD_MAIN_WEBVIEW_URL carries the URL to load.
   */
  public static final String KEY_URL = "KEY_URL";

  /**
   * Single Login 성공
   * @param jsonToken
   */
  public static void eventMainLoginSuccessUpdateUI(String jsonToken){
    Bundle body = new Bundle();
    body.putString("KEY_LOGIN_TKOEN_JSON",jsonToken);
    BrodCastPacket packet = new BrodCastPacket();
    // LOGIN_SYNC_UI carries the login token JSON under "KEY_LOGIN_TKOEN_JSON"; receivers must read
    // that exact key, spelling included.
    packet.setEvent(EventType.LOGIN_SYNC_UI).setBody(body);
    MagnetEvent.getInstance().postBrodCast(packet);
  }


  /**
   * Network 상태 변경 통보
   */
  public static void networkChange(String key, boolean value){
    Bundle body = new Bundle();
    body.putBoolean(key,value);
    // The key is both the action and the Bundle key, so a receiver can read the boolean back using
    // the packet's action.
    BrodCastPacket packet = new BrodCastPacket().setEvent(EventType.NETWORK_STATE_CHECK).setAction(key).setBody(body);
    MagnetEvent.getInstance().postBrodCast(packet);
  }


  /**
   * 다른 Activity에서 Locale 이 변경시 처리 하고 통보 하기 위함
   */
  public static void updateLangChange(int event,String lang){
    Bundle body = new Bundle();
    body.putString("KEY_LANG", lang);
    BrodCastPacket packet = new BrodCastPacket().setEvent(event).setAction("ACTION_LANG_CHANGE").setBody(body);
    MagnetEvent.getInstance().postBrodCast(packet);
  }


  /**
   * Country 변경 통보
   * @param country
   */
  public static void updateCountryChange(int event,String country){
    Bundle body = new Bundle();
    body.putString("KEY_COUNTRY", country);
    BrodCastPacket packet = new BrodCastPacket().setEvent(event).setAction("ACTION_COUNTRY_CHANGE").setBody(body);
    MagnetEvent.getInstance().postBrodCast(packet);
  }



  /**
   * MainActivity 의 WebView 에 URL 로드 요청
   * @param url
   */
  public static void mainWebViewLoadUrl(String url) {
    Bundle body = new Bundle();
    body.putString(KEY_URL, url);
    BrodCastPacket packet = new BrodCastPacket(); packet.setEvent(EventType.RELOAD_MAIN_WEBVIEW_URL).setBody(body);
    MagnetEvent.getInstance().postBrodCast(packet);
  }

  /**
   * MainActivity 의 WebView 에 Direct URL 요청
   * @param url
   */
  public static void mainWebViewDirectURL(String url) {
    BrodCastPacket packet = new BrodCastPacket();
    // No body here: the URL travels in the action field, unlike RELOAD_MAIN_WEBVIEW_URL, which puts
    // it in the body under KEY_URL.
    packet.setAction(url);
    packet.setEvent(EventType.RELOAD_MAIN_WEBVIEW_DIRECT_URL);
    MagnetEvent.getInstance().postBrodCast(packet);
  }
}
