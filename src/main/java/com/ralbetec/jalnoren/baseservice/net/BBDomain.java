package com.ralbetec.jalnoren.baseservice.net;

import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.AppContextHolder;

/**
 * A server's address in each environment: dev, debug, pre-release and release.
 * The environment is the setting BB_DOMAIN_ENV ("dev", "debug", "pre" or "release"); without it,
 * debuggable builds use debug and the others release. The setting BB_SERVER_URL, when set, stands
 * for every domain's server, e.g. a local replacement server: a domain that is only a host gives the
 * setting itself; a page's address keeps its path and query and takes the setting's scheme, host and port.
 */
public class BBDomain {
    public static final String ENV_KEY = "BB_DOMAIN_ENV";
    public static final String SERVER_URL_KEY = "BB_SERVER_URL";

    private final String devDomain;
    private final String debugDomain;
    private final String preDomain;
    private final String releaseDomain;

    private BBDomain(Builder builder) {
        devDomain = builder.devDomain;
        debugDomain = builder.debugDomain;
        preDomain = builder.preDomain;
        releaseDomain = builder.releaseDomain;
    }

    /** The address in the current environment; the release one where that environment has none. */
    public String getUrl() {
        String url;
        switch (SpUtil.getString(ENV_KEY, AppContextHolder.isDebug() ? "debug" : "release")) {
            case "dev":
                url = devDomain;
                break;
            case "debug":
                url = debugDomain;
                break;
            case "pre":
                url = preDomain;
                break;
            default:
                url = releaseDomain;
                break;
        }
        if (url == null) {
            url = releaseDomain;
        }
        String server = SpUtil.getString(SERVER_URL_KEY, "");
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        Uri address = Uri.parse(url);
        String path = address.getEncodedPath();
        if ((TextUtils.isEmpty(path) || "/".equals(path)) && address.getEncodedQuery() == null) {
            return server;
        }
        Uri setting = Uri.parse(server);
        return address.buildUpon().scheme(setting.getScheme())
                .encodedAuthority(setting.getEncodedAuthority()).build().toString();
    }

    public static class Builder {
        private String devDomain;
        private String debugDomain;
        private String preDomain;
        private String releaseDomain;

        /** Title and tag name the domain for people; they do not change the address. */
        public Builder setTitle(String title) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public Builder setDevDomain(String devDomain) {
            this.devDomain = devDomain;
            return this;
        }

        public Builder setDebugDomain(String debugDomain) {
            this.debugDomain = debugDomain;
            return this;
        }

        public Builder setPreDomain(String preDomain) {
            this.preDomain = preDomain;
            return this;
        }

        public Builder setReleaseDomain(String releaseDomain) {
            this.releaseDomain = releaseDomain;
            return this;
        }

        public BBDomain build() {
            return new BBDomain(this);
        }
    }
}
