package events

/**
 * Posted on the event bus when a web tunnel that may have changed the contracts closes
 * (WebViewTunnelActivity.onStop), so the portfolio is read again.
 */
class RefreshPortfolioEvent
