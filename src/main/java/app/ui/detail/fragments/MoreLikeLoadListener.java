package app.ui.detail.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_Common_BB.Bhaktavatsalaya_GridLayoutManager_BB;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_DetailNewsActivity_BB;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_HomeActivity_BB;
import com.beldaFen.oneMoviess.R;

import adapter.ClickableAdapter;
import adapter.MoreLikeAdapter;
import adapter.MovieListAdapter;
import app.util.AppUtils;
import app.database.media.HistoryItem;
import app.movies.core.callback.LoadCallback;

import java.util.ArrayList;

// Lớp xử lý kết quả khi tải danh sách phim tương tự (MoreLike) hoàn tất
public class MoreLikeLoadListener implements LoadCallback {
    // Tham chiếu đến MoreLikeFragment để cập nhật UI
    public final MoreLikeFragment fragment;

    // Constructor, nhận MoreLikeFragment làm tham số
    public MoreLikeLoadListener(MoreLikeFragment fragment) {
        // The listener writes its results back into this fragment's fields and views.
        this.fragment = fragment;
    }

    // Phương thức được gọi khi tải dữ liệu thất bại
    @Override
    public void onFailure(boolean isTVShow) {
        // Không làm gì khi có lỗi
    }

    // Phương thức được gọi khi dữ liệu được tải thành công
    // Cập nhật UI của fragment với dữ liệu đã tải
    @Override
    public void onDataLoaded(ArrayList<HistoryItem> response) {
        // A result arriving after the user left the detail screen has no screen to fill.
        if (fragment.getActivity() == null) {
            return;
        }
        // Ẩn view loading khi dữ liệu đã được tải
        fragment.loadingView.setVisibility(View.INVISIBLE);

        // On null or empty results no adapter is set and the list stays empty, though the spinner
        // is still hidden above.
        if (response != null && response.size() > 0) {
            // Khởi tạo adapter với dữ liệu phim tương tự
            fragment.moreAdapter = new MoreLikeAdapter(response, fragment.getContext());

            // Lấy kích thước màn hình
            DisplayMetrics displayMetrics = new DisplayMetrics();
            fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // Thiết lập chiều cao màn hình
            fragment.screenHeight = height;

            // Khởi tạo và thiết lập khoảng cách giữa các item trong lưới
            fragment.spacingDecoration = new AppUtils.SpacingDecoration(fragment.spacing);
            // Each successful load adds another spacing decoration, so gaps grow if this runs
            // twice on the same list.
            fragment.recyclerView.addItemDecoration(fragment.spacingDecoration);
            fragment.recyclerView.setItemAnimator(new DefaultItemAnimator()); // Thiết lập animation cho các thao tác

            // Điều chỉnh chiều cao màn hình khi cần thiết
            if(fragment.screenHeight > width) {
                // screenHeight becomes the shorter side, making the column count independent of
                // orientation.
                fragment.screenHeight = width;
            }

            // Tính toán số lượng cột hiển thị trong grid
            fragment.spanCount = (int) Math.round((double) width / (fragment.screenHeight / 2));

            // Nếu là TV, sử dụng số lượng cột cố định
            if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
                // TV ignores the screen ratio and always uses two columns.
                fragment.spanCount = 2;
            }

            // Khởi tạo adapter và layout manager cho danh sách
            fragment.rowAdapter = new MovieListAdapter(R.layout.bhaktavatsalaya_row_third, fragment.getContext(), fragment.items, 2);
            fragment.layoutManager = new Bhaktavatsalaya_GridLayoutManager_BB(fragment.getContext(), fragment.spanCount);

            // Thêm listener để xử lý khi bố cục thay đổi
            fragment.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (fragment.getActivity() == null) {
                        return;
                    }
                    // Cập nhật kích thước sau khi bố cục đã sẵn sàng
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    // Recomputes the short side on each layout, yet spanCount is not recalculated,
                    // so the grid keeps the span from the first load.
                    fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

                    fragment.screenHeight = height;

                    if(fragment.screenHeight > width) {
                        fragment.screenHeight = width;
                    }

                    // Cập nhật số lượng cột
                    fragment.layoutManager.setSpanCount(fragment.spanCount);
                }
            });

            // Gán adapter và layout manager cho RecyclerView
            fragment.recyclerView.setAdapter(fragment.moreAdapter);
            // The layout manager is set after the adapter, so the first layout uses spanCount
            // already computed above.
            fragment.recyclerView.setLayoutManager(fragment.layoutManager);

            // Thiết lập listener khi người dùng click vào item trong danh sách
            fragment.moreAdapter.listener = new ClickableAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // Lấy item được chọn và mở trang chi tiết
                    HistoryItem item = fragment.moreAdapter.items.get(index);
                    // The clicked item's fields become extras for a new detail screen; a null
                    // field goes in as a null string.
                    Intent i = new Intent(fragment.getContext(), Bhaktavatsalaya_DetailNewsActivity_BB.class);
                    Bundle args = new Bundle();
                    // Chuyển dữ liệu sang activity chi tiết
                    args.putString("alias", item.alias);
                    args.putString("title", item.title);
                    args.putString("trakt_id", item.traktId);
                    args.putString("is_show", item.isShow);
                    args.putString("season", item.season);
                    args.putString("poster", item.poster);
                    i.putExtras(args);

                    // Khởi động activity chi tiết và kết thúc activity hiện tại
                    fragment.getActivity().startActivity(i);
                    // The current detail activity finishes, so Back does not return to the
                    // previous movie.
                    fragment.getActivity().finish();
                }
            };
        }

        // Ngăn view cha chặn sự kiện chạm
        if (Bhaktavatsalaya_HomeActivity_BB.isTv == false) {
            // Runs even when the load fails, telling the pager's parent to stop intercepting
            // touches so the grid can scroll.
            Bhaktavatsalaya_DetailNewsActivity_BB.wrapViewPager.requestDisallowInterceptTouchEvent(true);
        }
    }
}
