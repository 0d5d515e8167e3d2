/*
 * A SmartRefreshLayout that sets the library's classic header and footer in its constructor, so
 * both layouts and code that create it get pull-to-refresh and load-more indicators without
 * further setup.
 */
package love.meaningful.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh / load-more list container with the classic header and footer.
 */
public class EasyRefreshLayout extends SmartRefreshLayout {

    public EasyRefreshLayout(Context context) {
        // Delegates with null attributes, so the code path installs the same header and footer as
        // the layout path.
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }
}
