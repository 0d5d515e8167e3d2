package me.shaohui.shareutil;

import androidx.databinding.MergedDataBinderMapper;

/** The data-binding mapper of the me.shaohui.shareutil module, which has no bound layouts of its own. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
