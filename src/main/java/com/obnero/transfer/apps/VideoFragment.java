package com.obnero.transfer.apps;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obnero.transfer.R;
import com.obnero.transfer.base.BaseFragment;
import com.obnero.transfer.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The File tab: the folders and files under the storage root. A tap on a folder lists it, and
 * ".." goes back up while below the root; a tap on a file opens it, and a long press on a file
 * hands its path on.
 */
public class VideoFragment extends BaseFragment {

    private ListView listView;
    private File rootDir;
    File currentDir;
    private final ArrayList<File> files = new ArrayList<>();

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        listView = (ListView) inflater.inflate(R.layout.fragment_file, container, false);
        return listView;
    }

    @Override
    public final void initData() {
        rootDir = new File(getRootPath());
        listDir(rootDir);
    }

    /**
     * The folder that the tab starts from and cannot leave.
     */
    String getRootPath() {
        return FileUtils.getRootDir();
    }

    final void listDir(File dir) {
        currentDir = dir;
        files.clear();
        ArrayList<String> names = new ArrayList<>();
        if (!dir.equals(rootDir)) {
            files.add(dir.getParentFile());
            names.add("..");
        }
        // A folder that does not exist yet lists nothing.
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                files.add(child);
                names.add(child.isDirectory() ? child.getName() + "/" : child.getName());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    public final void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    listDir(file);
                } else {
                    FileUtils.openFile(file);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    return false;
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getPath());
                fileListener.onFilesSelected(paths);
                return true;
            }
        });
    }
}
