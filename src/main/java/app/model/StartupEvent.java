/*
 * Holds the app details of the settings reply as ten final strings, each set once by the
 * constructor and never changed afterwards.
 */
package app.model;

/**
 * The app details of the settings reply. htmlContent is the privacy-policy text.
 */
public class StartupEvent {

    public final String appName, appLogo, appDescription, appVersion, appAuthor, appContact, appEmail,
            appWebsite, htmlContent, appDevelopedBy;

    /**
     * All ten parameters are strings taken by position, so two arguments swapped in a call still
     * compile and land in the wrong fields.
     */
    public StartupEvent(String appName, String appLogo, String appDescription, String appVersion, String appAuthor,
                        String appContact, String appEmail, String appWebsite, String htmlContent, String appDevelopedBy) {
        this.appName = appName;
        this.appLogo = appLogo;
        this.appDescription = appDescription;
        this.appVersion = appVersion;
        this.appAuthor = appAuthor;
        this.appContact = appContact;
        this.appEmail = appEmail;
        this.appWebsite = appWebsite;
        this.htmlContent = htmlContent;
        this.appDevelopedBy = appDevelopedBy;
    }
}
