package app.ui.detail.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.com.tvrecyclerview.TvRecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_Common_BB.Bhaktavatsalaya_GridLayoutManager_BB;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_DetailNewsActivity_BB;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_HomeActivity_BB;
import com.beldaFen.oneMoviess.R;

import adapter.MovieListAdapter;
import adapter.MoreLikeAdapter;
import app.util.AppUtils;
import app.movies.core.model.MovieItem;
import app.movies.core.data.task.LoadMoreLikeTask;

import java.util.ArrayList;

// Fragment hiển thị danh sách các phim tương tự (More Like This)
public class MoreLikeFragment extends Fragment {
    // Cờ đánh dấu dữ liệu đã được tải hay chưa
    public static boolean isLoaded = false;
    // Danh sách phim tương tự
    public ArrayList<MovieItem> items;
    // Adapter dạng dòng cho danh sách phim
    public MovieListAdapter rowAdapter;
    // Adapter hiển thị danh sách phim tương tự
    public MoreLikeAdapter moreAdapter;
    // Layout manager cho GridLayout
    public Bhaktavatsalaya_GridLayoutManager_BB layoutManager;
    // Khoảng cách giữa các phần tử của grid list
    public int spacing = 8;
    // Bộ trang trí khoảng cách của lưới
    public AppUtils.SpacingDecoration spacingDecoration;
    // Chiều cao của màn hình
    public int screenHeight = 120;
    // RecyclerView hiển thị danh sách các phim tương tự
    public TvRecyclerView recyclerView;
    // Layout của Fragment
    public LinearLayout container;
    // Loading view của danh sách
    public SpinKitView loadingView;
    // Giá trị thứ nhất truyền cho thanh cuộn của màn hình chi tiết
    public static int scrollX = 0;
    // Giá trị thứ hai truyền cho thanh cuộn của màn hình chi tiết
    public static int scrollY = 0;
    // Số lượng cột trong grid cho RecyclerView
    public int spanCount = 0;

    // Phương thức khởi tạo view cho Fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Khởi tạo view từ layout
        View view = inflater.inflate(R.layout.bhaktavatsalaya_fragment_morelike, container, false);
        // Khởi tạo các view cần thiết
        recyclerView = view.findViewById(R.id.rcvMorelike);
        // The container is kept so the TV branch can make it focusable; each instance keeps its
        // own recyclerView and loadingView.
        this.container = view.findViewById(R.id.lnrMorelike);
        loadingView = view.findViewById(R.id.loadingMoreLike);

        // Cấu hình RecyclerView dựa trên chế độ TV hoặc không phải TV
        if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
            // On TV the list keeps nested scrolling and the container takes focus, which lets
            // remote navigation reach the grid.
            this.recyclerView.setNestedScrollingEnabled(true);
            this.container.setFocusable(true);
        } else {
            // Vô hiệu hóa nested scrolling cho chế độ không phải TV
            this.recyclerView.setNestedScrollingEnabled(false);
            this.container.setFocusable(false);
        }
        // The spinner stays visible until MoreLikeLoadListener hides it; onFailure leaves it
        // showing.
        return view;
    }

    // Thiết lập trạng thái hiển thị của fragment
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // getView() is null before onCreateView, so a visibility hint arriving early neither loads
        // data nor adds a listener.
        if (getView() != null && isVisibleToUser) {
            // Thêm listener để cuộn màn hình chi tiết khi bố cục thay đổi
            this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // A new listener is added each time the page becomes visible and none is removed,
                // so repeated visits stack scroll calls.
                @Override
                public void onGlobalLayout() {
                    // Nếu không phải chế độ TV thì cuộn đến vị trí phù hợp
                    if (Bhaktavatsalaya_HomeActivity_BB.isTv == false) {
                        // Runs on every layout pass, not once, so the detail scroll view is pushed
                        // to scrollX and scrollY whenever the list lays out.
                        Bhaktavatsalaya_DetailNewsActivity_BB.scrollView.smoothScrollTo(scrollX, scrollY);
                    }
                }
            });

            // Kích hoạt tải dữ liệu lần đầu tiên
            if (isLoaded == false) {
                // Khởi tạo công việc tải danh sách tương tự
                LoadMoreLikeTask loadTask = new LoadMoreLikeTask(getContext());
                // Thiết lập callback để xử lý kết quả
                loadTask.callback = new MoreLikeLoadListener(MoreLikeFragment.this);
                // Bắt đầu tải dữ liệu (trang đầu tiên)
                loadTask.execute(new String[] {Integer.toString(1), Bhaktavatsalaya_DetailNewsActivity_BB.movieTitle, Bhaktavatsalaya_DetailNewsActivity_BB.movieId});

            }
            // isLoaded is static, so it outlives this fragment; after the first load a new detail
            // screen will not fetch unless something resets it.
            isLoaded = true;
        }
    }
}
