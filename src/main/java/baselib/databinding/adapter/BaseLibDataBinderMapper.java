package baselib.databinding.adapter;

import androidx.databinding.MergedDataBinderMapper;

/** The data-binding mapper of the baselib.databinding.adapter module, which has no bound layouts of its own. */
public class BaseLibDataBinderMapper extends MergedDataBinderMapper {
}
