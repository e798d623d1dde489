package com.novoda.merlin.rxjava;

public final class R {
    private R() {
    }
}
