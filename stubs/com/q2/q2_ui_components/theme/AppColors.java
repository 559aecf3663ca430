// Stand-in for the host app's UI kit (com.q2.q2_ui_components, outside code served by no registry):
// the colours of the host's theme, as colour strings. Only the colours the modules read.
package com.q2.q2_ui_components.theme;

public class AppColors {
    public String headerBackgroundColor = "#1F4E79";
    public String buttonTextColor = "#1F4E79";
    public String submitButtonColor = "#1F4E79";
    public String submitButtonTextColor = "#FFFFFF";
    public String submitButtonHighlightColor = "#163A5A";
    public String submitButtonDisabledColor = "#9DB3C8";
    public String negativeButtonColor = "#FFFFFF";
    public String negativeButtonTextColor = "#1F4E79";
    public String negativeButtonHighlightColor = "#E6EDF4";
    public String mobNavBarBg = "#FFFFFF";
    public String mobNavBarDivider = "#D0D0D0";
    public String mobAvatarBg = "#E6EDF4";
    public String mobAvatarIcon = "#1F4E79";
    public String mobColorText = "#212121";
    public String mobToggleActive = "#2E7D32";
    public String mobColorGray11 = "#BDBDBD";
}
