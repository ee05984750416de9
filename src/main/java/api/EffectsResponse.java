package api;

import app.api.VideoListResponse;

/** The server's answer with all effects (read with Gson): the same shape as one page of the effect list. */
public class EffectsResponse extends VideoListResponse {
}
