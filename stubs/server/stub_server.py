#!/usr/bin/env python3
"""Stand-in for the servers the app names (see src/main/res/values/servers.xml and the
music_* settings in strings_part2b.xml): the remote config hosts (cross-promotion ads config,
native ads config, more-apps list), the unlock key server and the music catalogue with its
token endpoints. All of them are reached on this machine at http://localhost:PORT/.

It serves the files under stubs/server/data/ and nothing else: the request path (query string
dropped) names the file data/<path>, else data/<path>.json, else data/<path>/index.json.
GET and POST get the same answer; a path with no file gets 404. The key server's file
(data/keys/index.php) holds "nokey", so every key is refused.

Python 3 standard library only. Usage: python3 stubs/server/stub_server.py [--port 8089]
"""
import argparse
import os
import posixpath
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
TYPES = {".json": "application/json", ".txt": "text/plain; charset=utf-8",
         ".php": "text/plain; charset=utf-8", ".mp3": "audio/mpeg", ".png": "image/png"}


def find(path):
    """The data file for a request path, or None (paths outside data/ are never served)."""
    rel = posixpath.normpath(unquote(urlsplit(path).path)).lstrip("/")
    if rel.startswith("..") or rel in ("", "."):
        return None
    base = os.path.join(DATA, *rel.split("/"))
    for candidate in (base, base + ".json", os.path.join(base, "index.json")):
        if os.path.isfile(candidate):
            return candidate
    return None


class Handler(BaseHTTPRequestHandler):
    def answer(self, with_body):
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            self.rfile.read(length)
        name = find(self.path)
        if name is None:
            self.send_error(404)
            return
        with open(name, "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", TYPES.get(os.path.splitext(name)[1], "application/octet-stream"))
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if with_body:
            self.wfile.write(body)

    def do_GET(self):
        self.answer(True)

    def do_POST(self):
        self.answer(True)

    def do_HEAD(self):
        self.answer(False)

    def log_message(self, fmt, *args):
        sys.stderr.write("stub_server: " + (fmt % args) + "\n")


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's servers")
    parser.add_argument("--port", type=int, default=8089)
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("stub_server: serving %s on http://127.0.0.1:%d/" % (DATA, args.port), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
