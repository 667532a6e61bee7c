/*
 * Shows a list of Song entries as RecyclerView rows. Each row's text is a display name built from
 * the last segment of the song's path, and tapping the row passes that Song to the listener. Each
 * bind rewrites the name text and replaces the row's click handler.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.daltavia.model.Song

import me.daltavia.R

class MusicAdapter constructor(var context: Context?, var list: ArrayList<Song>?, var listener: ClickMusicListerer?) : RecyclerView.Adapter<MusicAdapter.ViewHodler>() {
    class ViewHodler constructor(item: View) : RecyclerView.ViewHolder(item)

    interface ClickMusicListerer{
        /**
         * The empty default body means an implementer may leave this method out.
         */
        fun clickMusic(song: Song){}
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    override fun onBindViewHolder(holder: ViewHodler, position: Int) {
        holder.itemView.run {
            var splitList = if(null != list){
                list!![position].path?.split("/")
            }else{
                null
            }

            // If the list or the path is null, the text view keeps the name it was last bound
            // with.
            if (splitList != null && !splitList!!.isEmpty()) {
                // File name "first - second [extra].ext" is shown as "second.ext - first"
                var name = splitList!![splitList!!.size-1]
                // The last four characters are taken as the extension, dot included: "Artist -
                // Title [Live].mp3" gives ".mp3" and base "Artist - Title [Live]".
                var extension = name.substring(name.length - 4, name.length)
                name = name.substring(0, name.length-4)
                var splitName = name.split("-")
                // Here the base splits into "Artist " and " Title [Live]"; the second part is cut
                // at "[" and trimmed, giving "Title.mp3 - Artist".
                var textName = if(splitName.size>1){
                    var twoSplit = splitName[1].split("[")
                    "${if(twoSplit.size>1) twoSplit[0].trim() else splitName[1].trim()}${extension} - ${splitName[0].trim()}"
                }else{
                    // A base with no dash is shown as is, without its extension.
                    name
                }

                findViewById<TextView>(R.id.text_name).text = textName
            }

            findViewById<LinearLayout>(R.id.layout_music).setOnClickListener {
                listener?.clickMusic(list!![position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicAdapter.ViewHodler {
        var view = View.inflate(context!!, R.layout.daltavia_item_dialog_music, null)
        return ViewHodler(view)
    }

}
