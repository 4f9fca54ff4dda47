/*
 * Runs on focus gain or loss: the category tile at the last adapter position points D-pad right to
 * btnPopularMore, and other tiles are left as they are.
 */
package adapter;

import android.view.View;

import com.beldaFen.oneMoviess.R;

public class PopularMoreFocusListener implements View.OnFocusChangeListener {

    public final CategoryAdapter adapter;
    public final CategoryAdapter.CategoryViewHolder holder;

    public PopularMoreFocusListener(CategoryAdapter adapter, CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (holder.getAdapterPosition() == adapter.getItemCount() - 1) {
            holder.itemView.setNextFocusRightId(R.id.btnPopularMore);
        }
    }
}
