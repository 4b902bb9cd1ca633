/*
 * Shows a Google map with the device location layer and markers for a geocoded address. Each
 * resume asks for the map asynchronously. When the map is ready, a nonzero stored longitude goes
 * to navigate(double, double); otherwise the stored address text is geocoded. GeocoderTask
 * resolves the text off the main thread, then waits for the map again to clear it, add one marker
 * per result and zoom to the first. navigate(String) replaces the stored address and starts the
 * same geocoding run, so the newest text also drives later resumes.
 */
package quaravia.interfazUsuario;

import android.annotation.SuppressLint;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;

import quaravia.maestros.Cliente;
import quaravia.sistema.App;
import quaravia.sistema.componentes.CustomFragment;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuGoogleMap extends SupportMapFragment implements CustomFragment {

    /**
     * Address text sent to the geocoder; it stays empty until navigate(String) sets it.
     */
    String direccionCliente= "";
    /**
     * Zero means no coordinates are known, so a client lying exactly on longitude 0 is geocoded by
     * address instead.
     */
    double clienteLongitud = 0;
    double clienteLatitud = 0;
    public void  inicializar(Cliente c){

    }
    private Button btnAbrirNavegador;
    @Override
    public void onResume() {
        super.onResume();
        // The callback is registered on every resume, so returning to the fragment repeats the
        // lookup and redraws the markers.
        getMapAsync(new OnMapReadyCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onMapReady(GoogleMap map) {
                // The permission lint is suppressed, so location permission must already be
                // granted before this fragment resumes.
                map.setMyLocationEnabled(true);
                if(clienteLongitud != 0){
                    navigate(clienteLongitud,clienteLatitud);
                }else {
                    GeocoderTask task = new GeocoderTask();
                    task.execute(direccionCliente);
                }
            }
        });
    }
    public void navigate(double longitud, double latitud){

    }
    public void navigate(String url){
        getMapAsync(new OnMapReadyCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onMapReady(GoogleMap map) {
                // The address is stored before the null check, so a later onResume reuses it even
                // when this lookup is not started.
                direccionCliente = url;
                if(map != null){
                    GeocoderTask task = new GeocoderTask();
                    task.execute(direccionCliente);
                }
            }
        });
    }

    @Override
    public String getTitulo() {

        return App.getContext().getString(R.string.navegacion);
    }

    @Override
    public int getRefIcon() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean OnKeyDown(int KeyCode) {
        return false;
    }
    private class GeocoderTask extends AsyncTask<String, Void, List<Address>> {

        @Override
        protected List<Address> doInBackground(String... locationName) {
            Geocoder geocoder = new Geocoder(getActivity().getBaseContext());
            List<Address> addresses = null;
            try {
                // Asks for at most 3 matches; an IOException from the geocoder is printed and the
                // task returns null.
                addresses = geocoder.getFromLocationName(locationName[0], 3);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return addresses;
        }

        @Override
        protected void onPostExecute(final List<Address> addresses) {
            // The map is requested again because the task keeps no map reference of its own.
            getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    try {
                        // An empty result shows the toast and then falls through: the map is still
                        // cleared and the loop adds nothing.
                        if (addresses == null || addresses.size() == 0) {
                            Toast.makeText(getActivity().getBaseContext(), "No Location found", Toast.LENGTH_SHORT).show();
                        }

                        // Removes markers from any earlier lookup so only the current results are
                        // shown.
                        map.clear();

                        for (int i = 0; i < addresses.size(); i++) {
                            Address address = (Address) addresses.get(i);

                            LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());

                            // The first address line is used only when the highest line index is
                            // above 0, so an address whose only line sits at index 0 gets a title
                            // of ", " followed by the country name.
                            String addressText = String.format("%s, %s",
                                    address.getMaxAddressLineIndex() > 0 ? address.getAddressLine(0) : "",
                                    address.getCountryName());

                            MarkerOptions markerOptions = new MarkerOptions();

                            markerOptions.position(latLng);
                            markerOptions.title(addressText);

                            map.addMarker(markerOptions);

                            // Only the first match moves the camera, to zoom level 16; the other
                            // matches get markers only.
                            if (i == 0)
                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
                        }
                    }catch (Exception e){
                        //se ignoran los errores al pintar los resultados
                    }
                }
            });

        }
    }
}
