"""Stand-in for the article-of-the-day server: answers every GET with the JSON file it is given.
Usage: python3 stubs/article_server.py stubs/article.json [port, default 18765]"""
import http.server
import sys

body = open(sys.argv[1], "rb").read()


class Article(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.end_headers()
        self.wfile.write(body)


http.server.HTTPServer(("127.0.0.1", int(sys.argv[2]) if len(sys.argv) > 2 else 18765), Article).serve_forever()
