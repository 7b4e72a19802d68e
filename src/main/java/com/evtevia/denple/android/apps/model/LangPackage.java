/*
 * Holds one set of user-facing UI strings as mutable fields. Each field starts with an English
 * default and has its own getter and setter. Every getter returns its field unchanged, and every
 * setter overwrites it without any check, so an instance shows the defaults until a caller
 * replaces single strings. Nothing here loads, saves or validates the texts. Two defaults are
 * format patterns with one %s slot each, and one default contains a line break, so code that
 * displays them has to fill or render them to match.
 */
package com.evtevia.denple.android.apps.model;

/**
 * Has no constructor logic: the field initializers run for each new instance, so every instance
 * starts with identical English text, and a setter call on one instance never changes another.
 * There is no equals, hashCode or toString override, so two instances holding the same texts are
 * still unequal under equals. The fields are neither volatile nor synchronized, so a string set on
 * one thread is not guaranteed to be visible on another without outside synchronization.
 */
public class LangPackage {
    /**
     * Fields have package-private access, so classes in this package can read or assign them
     * directly and bypass the accessors. Code in other packages can reach them only through the
     * getters and setters.
     */
    String text_setting = "Set";
    String text_account = "Account";
    String text_normal = "Normal";
    String text_noti = "Notification";
    String alert_noti = "Display notifications provided by DenPLE";
    String text_saveLoginInfo = "Save your login information";
    String alert_saveLoginInfo = "Stores the ID and password to use when logging into the DenPLE app";
    String text_DenpleInfo = "DenPLE Info";
    String text_version_info = "Version";
    String alert_update_new = "update to the latest version";
    String text_currentVersion = "Current version";
    /**
     * Contains a literal \n, so the message spans two lines in any view that honors line breaks. A
     * replacement passed to the setter keeps or drops that break exactly as given.
     */
    String alert_permission_allow_plz = "You need to allow access and you can use the application.\nPlease enable both [Settings] -> [Permissions].";
    String text_build = "Build number";
    String text_lastestVersion = "Latest version";
    String alert_go_update = "go to update";
    String alert_new_version_compulsion = "a new version has been registered. Please update to the latest version.";
    String update = "Update";
    String alert_isUpdate = "There is a new verison. Do you want to update?";
    String alert_after_do = "later";
    /**
     * Has the same default text as text_login but is stored separately, so replacing one through
     * its setter leaves the other untouched.
     */
    String alert_login_plz = "Login";
    String text_mydenple = "MyDenPLE";
    String text_notiNew = "Alarm";
    String text_login = "Login";
    String text_logout = "Logout";
    String text_notice = "Notice";
    String alert_network_on = "Network is not connected. To connect, turn on 3g / LTE or use WIFI.";
    String text_confirm = "Ok";
    String text_setting_network = "Setting";
    String text_can_not_connect_denple = "Unable to connect 'DenPLE'";
    String text_retry = "Retry";
    /**
     * Shares its default with text_continue_on. The two fields are independent, so they can differ
     * once either one is replaced.
     */
    String text_continue_title = "Follow-up";
    /**
     * Format pattern with exactly one %s slot. For example, String.format(pattern, "03:25") yields
     * "Do you want to continue from 03:25?". If a replacement pattern has two placeholders, a
     * one-argument String.format throws MissingFormatArgumentException. If it has none, the
     * argument is silently ignored.
     */
    String alert_continue_message = "Do you want to continue from %s?";
    String text_continue_on = "Follow-up";
    String text_from_beginning = "From the beginning";
    String text_video_tip_help = "Help";
    String text_video_tip_subtitle = "Select subtitle";
    String text_video_tip_index = "Lecture contents by section";
    String text_video_tip_full = "Landscape / portrait view";
    String alert_logout = "Are you sure you want to log out?";
    String text_cancel = "Cancel";
    /**
     * Also a one-slot %s pattern. Filled with "Email", it reads "It has been shared on Email". The
     * same rules on placeholder count apply to any replacement.
     */
    String text_share_complete = "It has been shared on %s";

    /**
     * Setters store the argument as given, including null or an empty string. After a null is set,
     * the matching getter returns null instead of the English default, and display code has to
     * cope with that.
     */
    public void setText_share_complete(String text_share_complete) {
        this.text_share_complete = text_share_complete;
    }

    /**
     * Getters return the current field reference with no fallback. Once a setter has replaced the
     * default, the original English text is no longer reachable from this instance.
     */
    public String getText_share_complete() {
        return text_share_complete;
    }

    public void setAlert_permission_allow_plz(String alert_permission_allow_plz) {
        this.alert_permission_allow_plz = alert_permission_allow_plz;
    }

    public String getAlert_permission_allow_plz() {
        return alert_permission_allow_plz;
    }

    /**
     * Accessor pairs are not kept in field order, and some setters come before their getters. Each
     * method still touches only its own field, so moving them around changes nothing.
     */
    public void setText_setting(String text_setting) {
        this.text_setting = text_setting;
    }

    public void setText_notiNew(String text_notiNew) {
        this.text_notiNew = text_notiNew;
    }

    public String getText_setting() {
        return text_setting;
    }

    public String getText_notiNew() {
        return text_notiNew;
    }

    public String getText_mydenple() {
        return text_mydenple;
    }

    public void setText_mydenple(String text_mydenple) {
        this.text_mydenple = text_mydenple;
    }

    public String getAlert_login_plz() {
        return alert_login_plz;
    }

    public void setAlert_login_plz(String alert_login_plz) {
        this.alert_login_plz = alert_login_plz;
    }

    public String getText_login() {
        return text_login;
    }

    public void setText_login(String text_login) {
        this.text_login = text_login;
    }

    public String getText_logout() {
        return text_logout;
    }

    public void setText_logout(String text_logout) {
        this.text_logout = text_logout;
    }

    public String getText_notice() {
        return text_notice;
    }

    public void setText_notice(String text_notice) {
        this.text_notice = text_notice;
    }

    public String getText_account() {
        return text_account;
    }

    public void setText_account(String text_account) {
        this.text_account = text_account;
    }

    public String getText_normal() {
        return text_normal;
    }

    public void setText_normal(String text_normal) {
        this.text_normal = text_normal;
    }

    public String getText_noti() {
        return text_noti;
    }

    public void setText_noti(String text_noti) {
        this.text_noti = text_noti;
    }

    public String getAlert_noti() {
        return alert_noti;
    }

    public void setAlert_noti(String alert_noti) {
        this.alert_noti = alert_noti;
    }

    public String getText_saveLoginInfo() {
        return text_saveLoginInfo;
    }

    public void setText_saveLoginInfo(String text_saveLoginInfo) {
        this.text_saveLoginInfo = text_saveLoginInfo;
    }

    public String getAlert_saveLoginInfo() {
        return alert_saveLoginInfo;
    }

    public void setAlert_saveLoginInfo(String alert_saveLoginInfo) {
        this.alert_saveLoginInfo = alert_saveLoginInfo;
    }

    public String getText_DenpleInfo() {
        return text_DenpleInfo;
    }

    public void setText_DenpleInfo(String text_DenpleInfo) {
        this.text_DenpleInfo = text_DenpleInfo;
    }

    public String getText_version_info() {
        return text_version_info;
    }

    public void setText_version_info(String text_version_info) {
        this.text_version_info = text_version_info;
    }

    public String getAlert_update_new() {
        return alert_update_new;
    }

    public void setAlert_update_new(String alert_update_new) {
        this.alert_update_new = alert_update_new;
    }

    public String getText_currentVersion() {
        return text_currentVersion;
    }

    public void setText_currentVersion(String text_currentVersion) {
        this.text_currentVersion = text_currentVersion;
    }

    /**
     * The setter sits above its getter here, unlike most pairs, but it behaves the same: a plain
     * assignment with no check.
     */
    public void setText_build(String text_build) {
        this.text_build = text_build;
    }

    public String getText_build() {
        return text_build;
    }

    public String getText_lastestVersion() {
        return text_lastestVersion;
    }

    public void setText_lastestVersion(String text_lastestVersion) {
        this.text_lastestVersion = text_lastestVersion;
    }

    public String getAlert_go_update() {
        return alert_go_update;
    }

    public void setAlert_go_update(String alert_go_update) {
        this.alert_go_update = alert_go_update;
    }

    public String getAlert_new_version_compulsion() {
        return alert_new_version_compulsion;
    }

    public void setAlert_new_version_compulsion(String alert_new_version_compulsion) {
        this.alert_new_version_compulsion = alert_new_version_compulsion;
    }

    /**
     * Has no text_ or alert_ prefix, but works exactly like the other fields: it is returned and
     * replaced as given.
     */
    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getAlert_isUpdate() {
        return alert_isUpdate;
    }

    public void setAlert_isUpdate(String alert_isUpdate) {
        this.alert_isUpdate = alert_isUpdate;
    }

    public String getAlert_after_do() {
        return alert_after_do;
    }

    public void setAlert_after_do(String alert_after_do) {
        this.alert_after_do = alert_after_do;
    }

    public String getAlert_network_on() {
        return alert_network_on;
    }

    public void setAlert_network_on(String alert_network_on) {
        this.alert_network_on = alert_network_on;
    }

    public String getText_confirm() {
        return text_confirm;
    }

    public void setText_confirm(String text_confirm) {
        this.text_confirm = text_confirm;
    }

    public String getText_setting_network() {
        return text_setting_network;
    }

    public void setText_setting_network(String text_setting_network) {
        this.text_setting_network = text_setting_network;
    }

    public String getText_can_not_connect_denple() {
        return text_can_not_connect_denple;
    }

    public void setText_can_not_connect_denple(String text_can_not_connect_denple) {
        this.text_can_not_connect_denple = text_can_not_connect_denple;
    }

    public String getText_retry() {
        return text_retry;
    }

    public void setText_retry(String text_retry) {
        this.text_retry = text_retry;
    }

    public String getText_continue_title() {
        return text_continue_title;
    }

    public void setText_continue_title(String text_continue_title) {
        this.text_continue_title = text_continue_title;
    }

    public String getAlert_continue_message() {
        return alert_continue_message;
    }

    public void setAlert_continue_message(String alert_continue_message) {
        this.alert_continue_message = alert_continue_message;
    }

    public String getText_continue_on() {
        return text_continue_on;
    }

    public void setText_continue_on(String text_continue_on) {
        this.text_continue_on = text_continue_on;
    }

    public String getText_from_beginning() {
        return text_from_beginning;
    }

    public void setText_from_beginning(String text_from_beginning) {
        this.text_from_beginning = text_from_beginning;
    }

    public String getAlert_logout() {
        return alert_logout;
    }

    public void setAlert_logout(String alert_logout) {
        this.alert_logout = alert_logout;
    }

    public String getText_cancel() {
        return text_cancel;
    }

    public void setText_cancel(String text_cancel) {
        this.text_cancel = text_cancel;
    }

    /**
     * The four video tip setters are grouped apart from their getters further down. Each still
     * writes only its own field.
     */
    public void setText_video_tip_help(String text_video_tip_help) {
        this.text_video_tip_help = text_video_tip_help;
    }

    public void setText_video_tip_subtitle(String text_video_tip_subtitle) {
        this.text_video_tip_subtitle = text_video_tip_subtitle;
    }

    public void setText_video_tip_index(String text_video_tip_index) {
        this.text_video_tip_index = text_video_tip_index;
    }

    public void setText_video_tip_full(String text_video_tip_full) {
        this.text_video_tip_full = text_video_tip_full;
    }

    /**
     * The video tip getters are the last accessors. As with all the others, each returns either
     * its English default or the last value set, null included.
     */
    public String getText_video_tip_help() {
        return text_video_tip_help;
    }

    public String getText_video_tip_subtitle() {
        return text_video_tip_subtitle;
    }

    public String getText_video_tip_index() {
        return text_video_tip_index;
    }

    public String getText_video_tip_full() {
        return text_video_tip_full;
    }
}
