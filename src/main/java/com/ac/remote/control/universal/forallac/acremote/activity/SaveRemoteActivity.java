/*
 * Lists the saved remote files and reopens them. onResume rescans the folder each time the screen
 * comes back, so a remote saved by the pairing flow appears without a restart. The files list and
 * the adapter are filled in step, so a tapped row's position indexes its file. openRemote splits
 * that file's name back into company, device name and code file index, and passes them as extras
 * together with the file's text.
 */
package com.ac.remote.control.universal.forallac.acremote.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ac.remote.control.universal.forallac.acremote.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * "My remotes": the remotes the pairing screen saved, one file each named
 * COMPANY@DEVICE NAME@CODEFILE_INDEX.txt. A tap opens the AC remote screen for it; the add button
 * opens the remote types list to pair another.
 */
public class SaveRemoteActivity extends AppCompatActivity {
    /**
     * Parallel to the adapter's rows: entry i is the file shown in row i.
     */
    private final ArrayList<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView noDataView;

    /** The folder the pairing screen saves remotes in. */
    public static File getSavedRemotesDir(Context context) {
        return new File(context.getExternalFilesDir(null), "SavedRemotes");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_remote);
        noDataView = findViewById(R.id.nodata);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = findViewById(R.id.saved_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openRemote(files.get(position));
            }
        });
        findViewById(R.id.add_remote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SaveRemoteActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are cleared together so that their positions stay aligned after a rescan.
        files.clear();
        adapter.clear();
        // listFiles returns null when the folder does not exist yet, for example before any remote
        // has been saved. The null check below treats that as an empty list.
        File[] saved = getSavedRemotesDir(this).listFiles();
        if (saved != null) {
            // Sorting by path keeps the order stable across visits. Because each name starts with
            // the company, rows are grouped by company.
            Arrays.sort(saved);
            for (File file : saved) {
                String[] parts = file.getName().split("@");
                if (parts.length == 3) {
                    files.add(file);
                    adapter.add(parts[1] + " (" + parts[0] + ")");
                }
            }
        }
        noDataView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the AC remote screen with the extras the pairing screen gives it. */
    private void openRemote(File file) {
        String[] parts = file.getName().split("@");
        String codeFile = parts[2].substring(0, parts[2].length() - ".txt".length());
        int split = codeFile.lastIndexOf('_');
        Intent intent = new Intent(this, RemoteACActivity.class);
        intent.putExtra("index", Integer.parseInt(codeFile.substring(split + 1)));
        try {
            // The whole file is read as UTF-8 text and passed as the 'remote' extra. On a read
            // error that extra is left out and the screen still opens.
            intent.putExtra("remote", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        intent.putExtra("id", "ac");
        intent.putExtra("name", parts[1]);
        intent.putExtra("Company", parts[0]);
        intent.putExtra("filename", codeFile.substring(0, split) + ".txt");
        intent.putExtra("file", file.getName());
        startActivity(intent);
    }
}
