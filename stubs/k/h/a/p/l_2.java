// Stand-in for Glide's manager.RequestManagerTreeNode under its built name k.h.a.p.l_2: hands on to the
// real com.bumptech.glide.manager.RequestManagerTreeNode it wraps.
package k.h.a.p;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Set;

/**
 * RequestManagerTreeNode under its built name.
 */
public final class l_2 implements RequestManagerTreeNode {

    private final RequestManagerTreeNode treeNode;

    public l_2(RequestManagerTreeNode treeNode) {
        this.treeNode = treeNode;
    }

    @Override
    public Set<RequestManager> getDescendants() {
        return treeNode.getDescendants();
    }
}
