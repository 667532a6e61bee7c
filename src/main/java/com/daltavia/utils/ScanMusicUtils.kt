/*
 * Reads audio entries from the external MediaStore into Song objects, keeping only files larger
 * than 800,000 bytes. Display names that contain a dash are split into singer and title. Any
 * exception ends the scan and returns the songs collected up to that point, so the result may be
 * empty or partial.
 */
package com.daltavia.utils

import android.content.Context
import android.provider.MediaStore

import com.daltavia.model.Song

class ScanMusicUtils {
    companion object {
        fun getMusicData(context: Context): List<Song> {
            var songs = ArrayList<Song>()
            try {
                // Rows are ordered by the IS_MUSIC column; a null cursor yields an empty list.
                val cursor = context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.AudioColumns.IS_MUSIC)
                if (null != cursor) {
                    while (cursor.moveToNext()) {

                        val song = Song()
                        song.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME))// 文件名
                        song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST))// 艺术家
                        song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA))// 音乐路径
                        song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION))// 时长
                        song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE))// 文件大小

                        // 1000 * 800 = 800,000 bytes; smaller files are skipped.
                        if (song.size > 1000 * 800) {
                            if (song.song != null && song.song!!.contains("-")) {
                                // For "Artist-Title.mp3" this sets singer to "Artist" and song to
                                // "Title.mp3"; only the first two pieces are used.
                                val str = song.song!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                song.singer = str[0]
                                song.song = str[1]
                            }
                            songs.add(song)
                        }
                    }
                    cursor.close()
                }
            } catch (e: Exception) {
            }
            return songs
        }
    }
}
