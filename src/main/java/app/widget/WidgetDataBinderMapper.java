package app.widget;

import androidx.databinding.MergedDataBinderMapper;

/** The data-binding mapper of the app.widget module, which has no bound layouts of its own. */
public class WidgetDataBinderMapper extends MergedDataBinderMapper {
}
