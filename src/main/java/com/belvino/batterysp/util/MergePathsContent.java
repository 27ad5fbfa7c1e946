/*
 * Combines the paths of the path nodes that come before this node in a content list into one Path,
 * either by appending them or by one boolean Path.Op chosen by the model's mode. setContents must
 * run first: it moves those nodes out of the caller's list into children, nearest first. getPath
 * rebuilds resultPath from the children on each call and reuses the three Path fields. It
 * therefore returns the same instance every time, and that instance's contents change on the next
 * call.
 */
package com.belvino.batterysp.util;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class MergePathsContent implements PathContent, ContentListener {
    public final MergeModel mergePaths;

    public final Path opPath = new Path();
    public final Path unionPath = new Path();
    public final Path resultPath = new Path();
    public final List<PathContent> children = new ArrayList<>();

    public final String name;

    /**
     * Path.op exists only from API 19, so construction fails up front rather than at the first
     * boolean merge.
     */
    public MergePathsContent(MergeModel mergePaths) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            throw new IllegalStateException(StringResolver.decode(""));
        }
        this.name = mergePaths.getName();
        this.mergePaths = mergePaths;
    }

    @Override
    public void setContents(ListIterator<ContentNode> contentsIterator) {
        // Rewinds to this node, so the iterator must start after it; if this node is absent, the
        // loop exhausts the list and nothing is claimed.
        while (contentsIterator.hasPrevious()) {
            if (contentsIterator.previous() == this) {
                break;
            }
        }

        while (contentsIterator.hasPrevious()) {
            ContentNode content = contentsIterator.previous();
            if (content instanceof PathContent) {
                children.add((PathContent) content);
                // Removes the node just returned by previous() from the caller's list; non-path
                // nodes stay in place.
                contentsIterator.remove();
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        resultPath.reset();

        // A mode without a case leaves resultPath empty.
        switch (mergePaths.getMode()) {
            case MERGE:
                addAllPaths();
                break;
            case UNION:
                applyMergeOp(Path.Op.UNION);
                break;
            case REVERSE_DIFFERENCE:
                applyMergeOp(Path.Op.REVERSE_DIFFERENCE);
                break;
            case INTERSECT:
                applyMergeOp(Path.Op.INTERSECT);
                break;
            case XOR:
                applyMergeOp(Path.Op.XOR);
        }

        return resultPath;
    }

    @Override
    public void applyContents(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).applyContents(contentsBefore, contentsAfter);
        }
    }

    public final void addAllPaths() {
        for (int i = 0; i < children.size(); i++) {
            resultPath.addPath(children.get(i).getPath());
        }
    }

    /**
     * Uses children.get(0) as the first operand and all later children, appended into unionPath,
     * as the second. It needs at least one child, because get(0) throws on an empty list. With
     * children A, B and C the result is A op (B and C combined).
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void applyMergeOp(Path.Op op) {
        unionPath.reset();
        opPath.reset();

        for (int i = children.size() - 1; i >= 1; i--) {
            PathContent content = children.get(i);

            if (content instanceof TransformGroup) {
                TransformGroup transformGroup = (TransformGroup) content;
                List<PathContent> paths = transformGroup.getPathContents();
                for (int j = paths.size() - 1; j >= 0; j--) {
                    Path path = paths.get(j).getPath();
                    // Applies the group's matrix to each member path before adding it, so the
                    // group is combined in its transformed position.
                    path.transform(transformGroup.getTransformMatrix());
                    unionPath.addPath(path);
                }
            } else {
                unionPath.addPath(content.getPath());
            }
        }

        PathContent content = children.get(0);
        if (content instanceof TransformGroup) {
            TransformGroup transformGroup = (TransformGroup) content;
            List<PathContent> paths = transformGroup.getPathContents();
            for (int i = 0; i < paths.size(); i++) {
                Path path = paths.get(i).getPath();
                path.transform(transformGroup.getTransformMatrix());
                opPath.addPath(path);
            }
        } else {
            opPath.set(content.getPath());
        }

        resultPath.op(opPath, unionPath, op);
    }
}
