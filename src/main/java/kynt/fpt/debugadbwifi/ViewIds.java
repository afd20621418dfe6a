package kynt.fpt.debugadbwifi;

final class ViewIds {
    static final int switch1 = R.id.switch1;
    static final int textView3 = R.id.textView3;
    static final int textView6 = R.id.textView6;
    static final int textView8 = R.id.textView8;
    static final int ipAdressTextView = R.id.ipAdressTextView;
    static final int imageView = R.id.imageView;
    static final int imageView3 = R.id.imageView3;
    static final int ratingBar = R.id.ratingBar;

    private ViewIds() {
    }
}
