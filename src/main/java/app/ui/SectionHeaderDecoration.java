/*
 * Draws section headers over a RecyclerView's rows from one lazily inflated header view.
 * getItemOffsets reserves headerHeight pixels above every position the callbacks mark as a header.
 * onDrawOver reuses the single view, setting its text for each visible row and drawing it wherever
 * the section text changes or a header position appears.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iphonelauncher.ioslauncher.oslauncher.R;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
   public final SectionCallbacks callbacks;
   public final int headerHeight;
   public View headerView;
   public TextView headerTitle;

   public SectionHeaderDecoration(int headerHeight, boolean flag, SectionCallbacks callbacks) {
      this.headerHeight = headerHeight;
      this.callbacks = callbacks;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
      // Reset first because the Rect is reused between calls, so non-header rows get no offset.
      outRect.set(0, 0, 0, 0);
      if (this.callbacks.isHeader(parent.getChildAdapterPosition(view))) {
         outRect.top = this.headerHeight;
      }

   }

   @Override
   public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      // Built once, on the first draw, when the parent already has a size. It is not re-measured
      // if the parent later resizes.
      if (this.headerView == null) {
         this.headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_search_header_layout, parent, false);
         this.headerTitle = this.headerView.findViewById(R.id.txtHeader);
         View header = this.headerView;
         int parentSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
         // The width is the parent's width less horizontal padding, and the height is left
         // unconstrained, so a wrap_content header takes its natural height.
         int widthSpec = ViewGroup.getChildMeasureSpec(parentSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
         parentSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
         int heightSpec = ViewGroup.getChildMeasureSpec(parentSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
         header.measure(widthSpec, heightSpec);
         header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
      }

      CharSequence previousText = "";

      for(int i = 0; i < parent.getChildCount(); ++i) {
         View child = parent.getChildAt(i);
         int position = parent.getChildAdapterPosition(child);
         CharSequence headerText = this.callbacks.getHeaderText(position);
         // Text is set for every row, so the single view holds the text of the row being examined
         // at the moment it is drawn.
         this.headerTitle.setText(headerText);
         // draw the header above the first child of each section
         if (!previousText.equals(headerText) || this.callbacks.isHeader(position)) {
            View header = this.headerView;
            canvas.save();
            // Places the header just above the row, clamped at the top edge: a row at top 40 with
            // a 60-pixel header draws at 0, not at -20.
            canvas.translate(0.0F, (float)Math.max(0, child.getTop() - header.getHeight()));
            header.draw(canvas);
            canvas.restore();
            previousText = headerText;
         }
      }

   }

   public interface SectionCallbacks {
      CharSequence getHeaderText(int position);

      boolean isHeader(int position);
   }
}
