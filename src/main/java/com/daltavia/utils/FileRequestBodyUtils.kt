/*
 * Wraps a file as an OkHttp request body that streams the file's bytes into the request and
 * reports the percentage written to a listener after each chunk.
 */
package com.daltavia.utils

import android.util.Log
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.BufferedSource
import okio.Okio

class FileRequestBodyUtils(var mediaType: MediaType, var file: File, var listener: UpdateProgressListener) : RequestBody() {

    private val TAG: String = FileRequestBodyUtils::class.java.getSimpleName()
    /**
     * Running total of bytes copied by writeTo, used as the numerator for the percentage.
     */
    private var writen = 0L;  //写到了多少

    interface UpdateProgressListener {
        fun onUpdateProgress(progress: Int)
    }

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType {
        return mediaType
    }

    /**
     * Reads into an 8 KiB buffer until read returns -1. For an empty file the loop never runs, so
     * no progress is reported and the zero length is never divided by.
     */
    override fun writeTo(sink: BufferedSink) {
        val source: BufferedSource = Okio.buffer(Okio.source(file))
        try {
        var len = 0L
        val buffer = ByteArray(8 * 1024)
        while (source.read(buffer).also({ len = it.toLong() }) > 0) {
            sink.write(buffer, 0, len.toInt())
            writen += len
            // For example, a 20,000-byte file copied in full buffers reports 40, 81 and then 100
            // percent, because the integer conversion truncates 40.96 and 81.92.
            Log.d(TAG, "writeTo: progress=" + ((writen.toFloat() / contentLength() * 100).toInt()) + "%")
            listener.onUpdateProgress(((writen.toFloat() / contentLength() * 100).toInt()))
        }
        } finally {
            // Closes the file source even if writing to the sink throws.
            source.close()
        }
    }
}
