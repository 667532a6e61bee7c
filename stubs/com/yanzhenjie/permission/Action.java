// Stand-in for AndPermission's Action (not served on Maven Central).
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
