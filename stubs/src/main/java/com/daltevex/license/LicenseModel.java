/*
 * Stand-in for the maker's licence library: user name and key of a licence. The stand-in verifier
 * makes no key valid: empty fields give Empty, anything else Invalid, so the programs run only as
 * an evaluation.
 */
package com.daltevex.license;

public class LicenseModel {
    public enum State {
        Valid,
        Empty,
        Invalid
    }

    private final String username;
    private final String key;

    public LicenseModel(String username, String key) {
        this.username = username == null ? "" : username;
        this.key = key == null ? "" : key;
    }

    public String getUsername() {
        return username;
    }

    public State verify() {
        if (username.isEmpty() || key.isEmpty()) {
            return State.Empty;
        }
        return State.Invalid;
    }
}
