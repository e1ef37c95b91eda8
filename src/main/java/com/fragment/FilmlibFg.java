/*
 * A title-only RankFg page whose title is the pages_cate string.
 */
package com.fragment;

import com.example.administrator.zahbzayxy.yysp.R;

public class FilmlibFg extends RankFg {

    public FilmlibFg() {
        super(R.string.pages_cate);
    }
}
