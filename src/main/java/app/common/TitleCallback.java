package app.common;

import com.warkiz.widget.OnSeekChangeListener;

/**
 * Seek listener of the icon-size bar (TitleBinder implements it).
 */
public interface TitleCallback extends OnSeekChangeListener {
}
