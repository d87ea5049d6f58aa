/*
 * Immutable pair of the parsed Version and Rating, fixed at construction; either may be null
 * because the constructor does not check.
 */
package com.norlevan.utility;

/**
 * The parsed `<package>_appsfeature` remote-config value.
 */
public class RemoteModel {
    private final Version version;
    private final Rating rating;

    public RemoteModel(Version version, Rating rating) {
        this.version = version;
        this.rating = rating;
    }

    public Version getVersion() {
        return version;
    }

    public Rating getRating() {
        return rating;
    }
}
