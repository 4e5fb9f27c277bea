/*
 * Stand-in for the desugar runtime's ThrowableExtension (Android's desugar tool rewrites
 * e.printStackTrace() into this call); no registry serves it. Prints the stack trace as the
 * original call did.
 */
package com.google.devtools.build.android.desugar.runtime;

public class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
