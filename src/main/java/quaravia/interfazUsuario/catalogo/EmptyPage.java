/*
 * Fragment that shows one page in a web view, loaded either from a URL or from inline data with a
 * base URL, and reports link taps back to its owner. A load can be requested before or after the
 * view exists: each request is stored in fields and, once onCreateView builds the web view, the
 * stored request is replayed. Link taps never navigate; links starting with "articulo:" or
 * "catalogo:" are passed as codes to the OnComposicionClick listener.
 */
package quaravia.interfazUsuario.catalogo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import quaravia.articulos.domain.Articulo;
import quaravia.sistema.componentes.NoZoomControllWebView;

import overlay.quaravia.interfazUsuario.R;

public class EmptyPage extends Fragment {

    /**
     * Article tied to this page; it is only stored and returned here, and the setter returns this
     * for chaining.
     */
    Articulo articulo;

    public Articulo getArticulo() {
        return articulo;
    }

    public EmptyPage setArticulo(Articulo articulo) {
        this.articulo = articulo;
        return this;
    }

    NoZoomControllWebView webView;

    private NoZoomControllWebView getWebView(){ return webView;}
    /**
     * Starts empty; onCreateView treats any non-empty url as the pending request and prefers it
     * over stored data.
     */
    String url = "";
    String baseUrl;
    String data;
    String mimeType;
    String encoding;
    String historyUrl;

    /**
     * Stores the URL so it can be replayed if the view does not exist yet, and loads it at once if
     * it does.
     */
    public EmptyPage loadUrl(String url)
    {
        this.url = url;
        if (getWebView() != null)
        {
            getWebView().loadUrl(url);
        }
        return this;
    }

    public void requestLayout()
    {
        if (getWebView() != null)
        {
            getWebView().requestLayout();
        }
    }

    /**
     * Keeps all five arguments for replay; onCreateView uses them only while url is still empty
     * and data is non-null.
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
    {
        this.baseUrl = baseUrl;
        this.data = data;
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.historyUrl = historyUrl;

        if (getWebView() != null)
        {
            getWebView().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

         View v  = inflater.inflate(R.layout.empty_page,container, false);
         // The cast requires the empty_page layout to hold a NoZoomControllWebView under this id.
         webView = (NoZoomControllWebView) v.findViewById(R.id.web_empty_page_image);

        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // No cache, plus clearing the existing cache, makes each load fetch its content again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.setInitialScale(0);
        webView.setInitialScale(1);
        webView.setWebViewClient(webClient);

        webView.setFocusableInTouchMode(false);
        webView.setFocusable(false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        // Replays the pending request: a stored URL wins, otherwise stored data, otherwise the
        // view stays blank.
        if (!"".equals(url))
        {  loadUrl(url);}
        else if (data != null)
        {  loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);}

        return  v;
    }
    /**
     * The default listener does nothing, so link taps are dropped until setOnComposicionClick
     * supplies one.
     */
    OnComposicionClick mOnComposicionClick =  new OnComposicionClick() {
        @Override
        public void onClick(EmptyPage emptyPage, String articulo) {

        }

        @Override
        public void onClickCatalogo(EmptyPage emptyPage, String catalogo) {

        }
    };


    // Intercepts "articulo:" and "catalogo:" links and forwards them to the listener
    WebViewClient webClient = new WebViewClient()
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Every ".com" is removed and "%20" becomes a space before the prefix checks, e.g.
            // "articulo:AB%2012" gives onClick the code "AB 12".
            String c =url.replace(".com", "").replace("%20", " ");
            if (c.startsWith("articulo:"))
            {  mOnComposicionClick.onClick(EmptyPage.this, c.replace("articulo:", ""));}
            else if (c.startsWith("catalogo:"))
            {mOnComposicionClick.onClickCatalogo(EmptyPage.this,c.replace("catalogo:", ""));}
            // Returning true for every URL stops the web view from navigating; links with neither
            // prefix are simply ignored.
            return true;
        }
    };

    /**
     * Replaces the link listener and returns this for chaining.
     */
    public EmptyPage setOnComposicionClick(OnComposicionClick o)
    {
        mOnComposicionClick = o;
        return this;
    }

    interface OnComposicionClick{
        public void onClick(EmptyPage emptyPage, String articulo);
        public void onClickCatalogo(EmptyPage emptyPage, String catalogo);
    }
}
