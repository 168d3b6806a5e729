package com.elvania.android.constants;

/**
 * Server root. Paths such as "api/common/uploadheadimage" and "Files/..." are appended to it, so
 * it ends with "/".
 */
public class ServerAddressConfig {

    public static final String BASE_URL = "http://api.example:8080/";
}
