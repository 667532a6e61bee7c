/*
 * Keeps the songs and listener from the constructor and builds the RecyclerView only in onCreate,
 * which runs when the dialog is first shown.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.daltavia.model.Song;
import com.daltavia.view.adapter.MusicAdapter;

import java.util.ArrayList;

/**
 * Lists the songs it is given; picking one hands it to the listener and closes the dialog.
 */
public class MusicDialog extends AlertDialog {
    private final ArrayList<Song> songs;
    private final MusicAdapter.ClickMusicListerer listener;

    public MusicDialog(Context context, ArrayList<Song> songs, MusicAdapter.ClickMusicListerer listener) {
        super(context);
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new MusicAdapter(getContext(), songs, song -> {
            // The listener gets the song before the dialog closes, and it must be non-null because
            // it is called without a check.
            listener.clickMusic(song);
            dismiss();
        }));
        setContentView(recyclerView);
    }
}
