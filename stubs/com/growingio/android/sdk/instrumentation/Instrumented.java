// Stand-in for GrowingIO's Instrumented marker annotation (not served on Maven Central).
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
