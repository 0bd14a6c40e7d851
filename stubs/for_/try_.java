// Facade over OkHttp's Callback.
package for_;

public interface try_ extends okhttp3.Callback {
}
