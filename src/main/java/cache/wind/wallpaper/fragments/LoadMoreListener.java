package cache.wind.wallpaper.fragments;

class LoadMoreListener implements com.malinskiy.superrecyclerview.OnMoreListener
{
    final GalleryFragment fragment;

    LoadMoreListener(GalleryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos)
    {
        // The arguments are ignored. Every trigger asks loadMore for the next page.
        fragment.loadMore();
    }
}
