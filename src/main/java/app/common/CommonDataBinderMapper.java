package app.common;

import androidx.databinding.MergedDataBinderMapper;

/** The data-binding mapper of the app.common module, which has no bound layouts of its own. */
public class CommonDataBinderMapper extends MergedDataBinderMapper {
}
