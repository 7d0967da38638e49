/*
 * Holds five on/off preferences, for daily, weekly and newsletter emails and for daily and weekly
 * notifications, and prints them as five key:value lines.
 */
package com.zalrano.android.model;

public class Settings {
    /**
     * Boxed Boolean fields, so each one can hold null when the full constructor or a setter passes
     * null. The no-argument constructor sets all five to false.
     */
    private Boolean daily_emails;
    private Boolean daily_notifications;
    private Boolean newsletter_emails;
    private Boolean weekly_emails;
    private Boolean weekly_notifications;

    public Settings(Boolean daily_emails, Boolean daily_notifications, Boolean newsletter_emails, Boolean weekly_emails, Boolean weekly_notifications) {
        this.daily_emails = daily_emails;
        this.daily_notifications = daily_notifications;
        this.newsletter_emails = newsletter_emails;
        this.weekly_emails = weekly_emails;
        this.weekly_notifications = weekly_notifications;
    }

    public Settings(){
        this.daily_emails = false;
        this.daily_notifications = false;
        this.newsletter_emails = false;
        this.weekly_emails = false;
        this.weekly_notifications = false;
    }

    /**
     * Returns the boxed value, so unboxing it into a boolean throws NullPointerException when the
     * field is null.
     */
    public Boolean getDaily_emails() {
        return daily_emails;
    }

    public void setDaily_emails(Boolean daily_emails) {
        this.daily_emails = daily_emails;
    }

    public Boolean getDaily_notifications() {
        return daily_notifications;
    }

    public void setDaily_notifications(Boolean daily_notifications) {
        this.daily_notifications = daily_notifications;
    }

    public Boolean getNewsletter_emails() {
        return newsletter_emails;
    }

    public void setNewsletter_emails(Boolean newsletter_emails) {
        this.newsletter_emails = newsletter_emails;
    }

    public Boolean getWeekly_emails() {
        return weekly_emails;
    }

    public void setWeekly_emails(Boolean weekly_emails) {
        this.weekly_emails = weekly_emails;
    }

    public Boolean getWeekly_notifications() {
        return weekly_notifications;
    }

    public void setWeekly_notifications(Boolean weekly_notifications) {
        this.weekly_notifications = weekly_notifications;
    }

    /**
     * Builds one line per field in declaration order, each ending with a newline. A null field
     * prints as the key followed by null, for example daily_emails:null.
     */
    @Override
    public String toString() {

        // The locals reuse the field names, so this. is needed to read the fields.
        String daily_emails = "daily_emails:"+this.daily_emails+"\n";
        String daily_notifications = "daily_notifications:"+this.daily_notifications+"\n";
        String newsletter_emails = "newsletter_emails:"+this.newsletter_emails+"\n";
        String weekly_emails = "weekly_emails:"+this.weekly_emails+"\n";
        String weekly_notifications = "weekly_notifications:"+this.weekly_notifications+"\n";

        return daily_emails + daily_notifications + newsletter_emails + weekly_emails + weekly_notifications;
    }
}
