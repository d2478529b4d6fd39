/*
 * Keeps distinct Ints in an unbalanced binary search tree of TreeNode links, starting from the
 * private root. add, contains and remove walk down from root, with smaller values going left and
 * larger ones right, and add drops equal values. get returns the values in ascending order using
 * Morris traversal, which relinks right pointers for a while and restores them. remove uses min to
 * fill the place of a node that has two children.
 */
package com.usercentrics.tcf.core.model

import kotlinx.serialization.Serializable

/**
 * Abstraction of a binary search tree for Ints.
 */
@Serializable
class BinarySearchTree {
    /**
     * Null means the tree is empty, and each walk starts here unless a subtree is passed in.
     */
    private var root: TreeNode? = null

    fun isEmpty(): Boolean {
        return root == null
    }


    fun add(int: Int) {
        val node = TreeNode(int, null, null)

        if (isEmpty()) {
            root = node
            return
        }

        var tree = root!!
        // Descends until the child slot on the needed side is empty. For example, adding 5 under
        // root 8 with left child 3 attaches 5 as the right child of 3.
        while (true) {
            if (int < tree.value) {
                if (tree.left == null) {
                    tree.left = node
                    break
                } else {
                    tree = tree.left!!
                }
            } else if (int > tree.value) {
                if (tree.right == null) {
                    tree.right = node
                    break
                } else {
                    tree = tree.right!!
                }
            } else {
                // Tree already got one value
                break
            }
        }
    }

    /**
     * Returns a sorted list using in-order traversal using the Morris algorithm.
     */
    fun get(): List<Int> {
        val result: MutableList<Int> = mutableListOf()

        // Works without a stack by temporarily linking the rightmost node of each left subtree
        // back to its ancestor.
        var current = root
        while (current != null) {
            if (current.left == null) {
                // visit and go right
                result.add(current.value)
                current = current.right
            } else {
                var pre = current.left
                // Finds the in-order predecessor, which is the rightmost node of the left subtree.
                // It stops early if that node's right link already points back to current.
                while (pre?.right != null && pre.right != current) {
                    pre = pre.right
                }

                // set predecessors right node
                if (pre!!.right == null) {
                    // thread node
                    pre.right = current
                    current = current.left
                } else { // Threads node already exists
                    // revert thread changes
                    pre.right = null
                    // visit
                    result.add(current.value)
                    // The left subtree is finished and its thread has been cleared, so all links
                    // are back as they were once the loop ends.
                    current = current.right
                }
            }
        }

        return result
    }

    fun contains(int: Int): Boolean {
        var tree = root
        while (tree != null) {
            if (tree.value == int) {
                return true
            } else if (int > tree.value) {
                tree = tree.right
            } else if (int < tree.value) {
                tree = tree.left
            }
        }

        return false
    }

    /**
     * Follows left links down to the smallest value, and returns null when tree is null, such as
     * on an empty tree.
     */
    fun min(tree: TreeNode? = root): Int? {
        var node = tree
        var min: Int? = null
        while (node != null) {
            if (node.left != null) {
                node = node.left
            } else {
                min = node.value
                node = null
            }
        }
        return min
    }

    fun max(tree: TreeNode? = root): Int? {
        var node = tree
        var max: Int? = null
        while (node != null) {
            if (node.right != null) {
                node = node.right
            } else {
                max = node.value
                node = null
            }
        }
        return max
    }

    /**
     * Deletes int from subtree, which defaults to root. If the value is absent, the walk reaches
     * null and the tree is unchanged.
     */
    fun remove(int: Int, subtree: TreeNode? = root) {
        var tree = subtree
        // Tracks the node above the current one.
        var parent: TreeNode? = null
        // Records which link of parent leads to tree, so that the matching slot is the one
        // overwritten.
        var side = "left" // side of tree

        while (tree != null) {
            if (int < tree.value) {
                parent = tree
                side = "left"
                tree = tree.left
            } else if (int > tree.value) {
                parent = tree
                side = "right"
                tree = tree.right
            } else {

                if (tree.left == null && tree.right == null) {

                    //No Children (Leaf)
                    if (parent != null) {
                        when (side) {
                            "left" -> parent.left = null
                            "right" -> parent.right = null
                        }
                    } else {
                        //Only Node
                        root = null
                    }

                } else if (tree.left == null) {

                    // Just right child
                    if (parent != null) {
                        when (side) {
                            "left" -> parent.left = tree.right
                            "right" -> parent.right = tree.right
                        }
                    } else {
                        root = tree.right
                    }

                } else if (tree.right == null) {

                    // Just left child
                    if (parent != null) {
                        when (side) {
                            "left" -> parent.left = tree.left
                            "right" -> parent.right = tree.left
                        }
                    } else {
                        root = tree.left
                    }
                } else {
                    // Two Children
                    // find min child from right branch
                    val right = tree.right!!
                    // The right subtree's minimum is larger than every value on the left and no
                    // larger than the rest on the right, so it can replace tree's value.
                    val min = min(right)!!
                    if (right.left == null) {
                        // right child itself is the minimum, unlink it here
                        tree.right = right.right
                    } else {
                        // Here min lies below right, so the recursive call reaches it with a
                        // non-null parent and never touches root. Since min has no left child, one
                        // of the simpler cases removes it.
                        remove(min, right)
                    }
                    tree.value = min
                }

                tree = null
            }
        }
    }
}
