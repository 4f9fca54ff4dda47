package app.ui.detail.fragments;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;
import com.beldaFen.oneMoviess.R;

import adapter.OfflineSubtitleAdapter;
import app.database.media.DatabaseHelper;
import app.movies.core.model.SubtitleEntry;
import app.movies.core.model.SubtitleGroup;
import app.movies.core.model.SubtitleRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Fragment hiển thị danh sách phụ đề đã tải xuống (offline)
public class OfflineSubtitleFragment extends Fragment {
    // RecyclerView hiển thị danh sách phụ đề
    public static RecyclerView recyclerView;
    // Danh sách tất cả phụ đề
    public static List<SubtitleRecord> subtitles;
    // Cơ sở dữ liệu để truy xuất phụ đề offline
    public static DatabaseHelper dbHelper;
    // Bộ quản lý layout cho RecyclerView
    public static RecyclerView.LayoutManager layoutManager;
    // Adapter cho RecyclerView
    public static OfflineSubtitleAdapter adapter;
    // Danh sách phụ đề của nhóm đang xử lý
    public static List<SubtitleRecord> matchingSubtitles;
    // Alias của phim hiện tại
    public static String currentAlias = "";
    // Tên các cột của cursor phụ đề offline
    public static String[] columns = new String[]{"language", "title", "rating", "subtitleId"};
    // Cursor chứa các phụ đề offline
    public static MatrixCursor offlineCursor = new MatrixCursor(columns);
    // Danh sách các nhóm phụ đề theo ngôn ngữ
    public static List<SubtitleGroup> groups;
    // Thể hiện của Fragment cho truy cập tĩnh
    public static OfflineSubtitleFragment instance;
    // TextView hiển thị khi không có phụ đề
    public static TextView emptyView;

    // Khởi tạo Fragment
    @Override
    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Khởi tạo layout từ XML
        View view = inflater.inflate(R.layout.bhaktavatsalaya_fragment_subtitle_offline, container, false);
        // Gán this instance cho biến tĩnh để truy cập từ các phương thức tĩnh
        instance = this;

        // Khởi tạo cơ sở dữ liệu
        dbHelper = new DatabaseHelper(getContext());

        // Khởi tạo các view
        recyclerView = view.findViewById(R.id.rccSubtitleOffline);
        // emptyView starts visible and is hidden only when at least one subtitle is found.
        emptyView = view.findViewById(R.id.tv_nothing);

        // Tải phụ đề từ cơ sở dữ liệu
        loadSubtitles();
        return view;
    }

    // Tải phụ đề từ cơ sở dữ liệu
    public static void loadSubtitles() {
        // Khởi tạo danh sách mới
        subtitles = new ArrayList<>();
        matchingSubtitles = new ArrayList<>();
        offlineCursor = new MatrixCursor(columns);

        // Tạo truy vấn SQL để lấy phụ đề cho phim hiện tại (alias được escape)
        String sql = "SELECT * FROM subtitleoffline WHERE alias =" + DatabaseUtils.sqlEscapeString(String.valueOf(Bhaktavatsalaya_VideoPlayerActivity_BB.movieAlias)) + " ORDER BY " + "_id" +" ASC";
        // The alias is escaped with sqlEscapeString before being put into the query.
        Cursor cursor = dbHelper.rawQuery(sql);

        // Nếu có kết quả
        if(cursor != null && cursor.getCount() > 0)
        {
            // Xử lý từng kết quả
            while(cursor.moveToNext())
            {
                // Lấy alias từ cột thứ 5 (index 5)
                currentAlias = cursor.getString(5);
                // Kiểm tra xem đây có phải là phim hiện tại không
                if(currentAlias.equals(Bhaktavatsalaya_VideoPlayerActivity_BB.movieAlias)) {
                    // Thêm phụ đề vào danh sách
                    subtitles.add(new SubtitleRecord(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(6)));
                }
            }
            // Nếu có ít nhất một phụ đề, ẩn thông báo trống
            if (subtitles.size() > 0)
            {
                // If rows exist but none match, the empty text stays visible and the empty groups
                // still reach the adapter.
                emptyView.setVisibility(View.INVISIBLE);
            }

            // Khởi tạo các nhóm phụ đề
            groups = new ArrayList<>();
            // Nhóm các phụ đề theo ngôn ngữ
            Map<String, List<SubtitleRecord>> groupMap = new HashMap<>();
            // Records are grouped by language, keeping their _id order within each group.
            for(SubtitleRecord subInDb:subtitles)
            {
                String group = subInDb.language;
                if (groupMap.get(group) == null)
                {
                    groupMap.put(group, new ArrayList<SubtitleRecord>());
                }
                // Every record goes into the list for its language, created above on first use.
                groupMap.get(group).add(subInDb);
            }

            // Sắp xếp các nhóm ngôn ngữ theo thứ tự bảng chữ cái
            String[] groupArray = new String[groupMap.keySet().size()];
            groupMap.keySet().toArray(groupArray);
            // Language names are sorted with String ordering, which is case-sensitive, so
            // uppercase names come first.
            Arrays.sort(groupArray);

            // Xử lý từng nhóm ngôn ngữ
            for (String group : groupArray)
            {
                // Danh sách tạm thời để lưu các mục phụ đề trong nhóm hiện tại
                List<SubtitleEntry> temps = new ArrayList<>();

                // Lấy các bản ghi phụ đề của nhóm hiện tại
                matchingSubtitles = groupMap.get(group);

                // Xử lý từng bản ghi phụ đề trong nhóm
                for(int i = 0; i < matchingSubtitles.size(); i++)
                {
                    // Thêm mục phụ đề vào danh sách tạm thời
                    temps.add(new SubtitleEntry(matchingSubtitles.get(i).title, matchingSubtitles.get(i).rating,
                            matchingSubtitles.get(i).subtitleId, currentAlias, matchingSubtitles.get(i).filePath));

                    // Thêm vào cursor hiển thị offline
                    offlineCursor.addRow(new Object[]{group, matchingSubtitles.get(i).title, matchingSubtitles.get(i).rating, matchingSubtitles.get(i).subtitleId});
                }

                // Thêm nhóm ngôn ngữ và các mục phụ đề của nhóm đó vào danh sách nhóm
                groups.add(new SubtitleGroup(group, temps));
            }

            // Khởi tạo adapter với dữ liệu đã chuẩn bị
            adapter = new OfflineSubtitleAdapter(groups, offlineCursor, instance.getContext());
            // Thiết lập layout manager (một cột)
            layoutManager = new LinearLayoutManager(instance.getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // This whole block is skipped when the query returns nothing, so the adapter and list
            // stay as they were.
            adapter.notifyDataSetChanged();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    // Reloads the list from the database, so a newly saved subtitle shows.
    public static void refresh() {
        loadSubtitles();
    }

    // Làm mới danh sách phụ đề
    public static void refreshList() {
        // Nếu adapter chưa được khởi tạo, tải lại phụ đề
        if(adapter == null)
        {
            // With no adapter yet this reloads from the database, which needs dbHelper and
            // instance from onCreateView.
            loadSubtitles();
        }
        else {
            // Nếu đã khởi tạo, chỉ cần cập nhật RecyclerView
            layoutManager = new LinearLayoutManager(instance.getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
