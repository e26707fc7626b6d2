/*
 * Subscribes to the settings node and copies its children into static fields that screens read
 * later, such as adUnitId, which MainApplication uses when it loads an interstitial. The listener
 * stays registered, so each later change to the node reruns onDataChange and overwrites the
 * fields. Each call to loadData registers one more listener. Until the first read arrives, the
 * fields keep their defaults.
 */
package com.ac.remote.control.universal.forallac.acremote.data;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * The app's ad settings, read from the database's "ad_settings" node: the ad mode ("0" asks for
 * the purchase before a remote is tested) and the ad unit ids. The screens reload it while items
 * is empty.
 */
public final class RemoteDataStore {
    public static final String SETTINGS_NODE = "ad_settings";
    /** The values of the settings node, one per entry. */
    public static ArrayList<String> items = new ArrayList<>();
    public static String adMode = "0";
    public static String adUnitId = "";
    public static String bannerAdUnitId = "";
    public static String nativeAdUnitId = "";

    private RemoteDataStore() {
    }

    public static void loadData() {
        FirebaseDatabase.getInstance().getReference(SETTINGS_NODE).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so that items mirrors the node's current children instead of
                // growing across updates. The named fields are not reset, so a removed key leaves
                // its last value in place.
                items.clear();
                for (DataSnapshot entry : dataSnapshot.getChildren()) {
                    // String.valueOf turns a non-string value such as a number into text, and a
                    // null value into "null".
                    String value = String.valueOf(entry.getValue());
                    items.add(value);
                    if (entry.getKey().equals("adMode")) {
                        adMode = value;
                    } else if (entry.getKey().equals("adUnitId")) {
                        adUnitId = value;
                    } else if (entry.getKey().equals("bannerAdUnitId")) {
                        bannerAdUnitId = value;
                    } else if (entry.getKey().equals("nativeAdUnitId")) {
                        nativeAdUnitId = value;
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure only a log line is written; the fields and items keep whatever they
                // already held.
                Log.e("MMM", "Failed to read settings.", databaseError.toException());
            }
        });
    }
}
