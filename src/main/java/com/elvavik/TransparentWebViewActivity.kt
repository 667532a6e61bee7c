/*
 * Reuses DetailWebViewActivity under a separate activity class and adds no behavior of its own.
 */
package com.elvavik

class TransparentWebViewActivity : DetailWebViewActivity() {}
