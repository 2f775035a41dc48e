package basequickadapter;

/**
 * Gives a QuickAdapter one layout per view type: the item's view type comes from
 * getItemViewType, the layout for that type from getLayoutId.
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T item);
}
