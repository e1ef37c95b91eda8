/*
 * Thin wrappers over FragmentUtils: add puts all fragments in one container with only shownIndex
 * visible; showFragment shows index and hides the rest.
 */
package core.support.app.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.FragmentUtils;

import java.util.List;

public class FragmentHelper {

    public static void addFragments(FragmentManager fm, List<Fragment> fragments, int containerId, int shownIndex) {
        FragmentUtils.add(fm, fragments, containerId, shownIndex);
    }

    public static void showFragment(int index, List<Fragment> fragments) {
        FragmentUtils.showHide(index, fragments);
    }
}
