/*
 * Holds the URLs of one image in its default and four sized variants, read from the JSON keys
 * default, XS, S, M and L.
 */
package app.epidemic;

import app.util.StringUtils;

public final class EpidemicImages {

    public final String defaultUrl;
    public final String lUrl;
    public final String mUrl;
    public final String sUrl;
    public final String xsUrl;

    /**
     * The argument order is default, XS, S, M, L, which differs from the order the fields are
     * declared in.
     */
    public EpidemicImages(String str, String str2, String str3, String str4, String str5) {
        this.defaultUrl = str;
        this.xsUrl = str2;
        this.sUrl = str3;
        this.mUrl = str4;
        this.lUrl = str5;
    }

    @Override
    public final String toString() {
        return StringUtils.concat(new StringBuilder("EpidemicImages{def='").append(this.defaultUrl).append("', xs='").append(this.xsUrl).append("', s='")
                .append(this.sUrl).append("', m='").append(this.mUrl).append("', l='"), this.lUrl, "'}");
    }
}
