package app.base;

import androidx.databinding.MergedDataBinderMapper;

/** The data-binding mapper of the app.base module, which has no bound layouts of its own. */
public class BaseDataBinderMapper extends MergedDataBinderMapper {
}
