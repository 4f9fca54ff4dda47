package app.ui.detail.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.beldaFen.oneMoviess.R;

// Lớp fragment để hiển thị danh sách phụ đề trực tuyến
public class OnlineSubtitleFragment extends Fragment {
    // RecyclerView hiển thị danh sách phụ đề
    public static RecyclerView subtitleList;
    // SpinKit view để hiển thị đang load
    public static SpinKitView loadingView;
    // TextView hiển thị khi không có phụ đề
    public static TextView emptyView;

    // Khởi tạo layout cho fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Nạp layout từ file XML
        View view = inflater.inflate(R.layout.bhaktavatsalaya_fragment_subtitle_online, container, false);

        // Khởi tạo các view từ layout
        loadingView = view.findViewById(R.id.rlv_sub_loading);
        subtitleList = view.findViewById(R.id.rccSubtitle);
        emptyView = view.findViewById(R.id.tv_nothing);
        // The spinner shows as soon as the view is created; whatever fills the list must hide it.
        loadingView.setVisibility(View.VISIBLE);
        // Pointing focus-down at the list itself keeps D-pad focus from leaving it downward.
        subtitleList.setNextFocusDownId(R.id.rccSubtitle);

        return view;
    }
}
