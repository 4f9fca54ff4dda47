package app.movies.core.main.response;

/** The TheaterPlus start-up answer; status "ok" when the server is ready. */
public class StartupResponse {
    public String status;
}
