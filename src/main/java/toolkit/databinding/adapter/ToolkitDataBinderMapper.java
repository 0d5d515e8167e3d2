package toolkit.databinding.adapter;

import androidx.databinding.MergedDataBinderMapper;

/** The data-binding mapper of the toolkit.databinding.adapter module, which has no bound layouts of its own. */
public class ToolkitDataBinderMapper extends MergedDataBinderMapper {
}
