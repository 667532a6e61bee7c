#!/usr/bin/env python3
"""Works out left-out.txt: the source files under src/main/java and stubs/ that do not compile yet.

It starts from every file (or, with --keep, from the current list), runs `mvn compile`,
puts each file that has an error on the list with the first thing it waits for, and
repeats until the rest compiles. Usage: python3 tools/stage.py [--keep] [--build-dir D] [--list FILE]
"""
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "left-out.txt")
if "--list" in sys.argv:
    LIST = os.path.abspath(sys.argv[sys.argv.index("--list") + 1])
HEADER = ("# Source files under src/main/java and stubs/ that the build leaves out, each with what it waits for.\n"
          "# tools/stage.py writes this list; the build compiles every other file.\n")


def read_list():
    out = {}
    if os.path.exists(LIST):
        for line in open(LIST, encoding="utf-8"):
            if line.strip() and not line.startswith("#"):
                path, _, why = line.rstrip("\n").partition(" ")
                out[path] = why.strip()
    return out


def write_list(items):
    with open(LIST, "w", encoding="utf-8") as f:
        f.write(HEADER)
        for path in sorted(items):
            f.write(f"{path}  {items[path]}\n")


def reason(msg, detail):
    m = re.search(r"Unresolved reference: (\S+)", msg)
    if m:
        return "waits for " + m.group(1)
    m = re.search(r"package (\S+) does not exist", msg)
    if m:
        return "waits for " + m.group(1)
    m = re.search(r"symbol:\s+(?:class|variable|method) (\S+)", detail)
    if m:
        return "waits for " + m.group(1)
    return msg.strip()[:100]


def compile_once(build_dir):
    cmd = ["mvn", "-B", "-o", "-q", "compile", "-Dbuild.dir=" + build_dir, "-Dleft.out=" + LIST]
    run = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True)
    return run.returncode, run.stdout + run.stderr


def errors(log, staged):
    """Maps each staged source file with errors to the reason of its first error."""
    found = {}
    lines = log.splitlines()
    for i, line in enumerate(lines):
        m = re.match(r"\[ERROR\] (\S+?\.(?:kt|java))(?::\[\d+,\d+\]|: \(\d+, \d+\)) (.*)", line)
        if m and m.group(1).startswith(staged):
            rel = m.group(1)[len(staged) + 1:]
            detail = "\n".join(lines[i + 1:i + 4])
            found.setdefault(rel, reason(m.group(2), detail))
        m = re.search(r"class (\S+), unresolved supertypes: (.*)", line)
        if m:
            rel = m.group(1).split("$")[0].replace(".", "/") + ".java"
            if any(os.path.exists(os.path.join(ROOT, d, rel)) for d in ("src/main/java", "stubs")):
                found.setdefault(rel, "waits for " + m.group(2).strip())
    return found


def main():
    build_dir = os.path.join(ROOT, "target")
    if "--build-dir" in sys.argv:
        build_dir = sys.argv[sys.argv.index("--build-dir") + 1]
    items = read_list() if "--keep" in sys.argv else {}
    write_list(items)
    staged = os.path.join(build_dir, "staged-src")
    while True:
        code, log = compile_once(build_dir)
        if code == 0:
            print(f"compiles; {len(items)} files left out")
            return 0
        found = {k: v for k, v in errors(log, staged).items() if k not in items}
        if not found:
            print(log[-5000:])
            print("the build fails outside the staged sources")
            return 1
        items.update(found)
        write_list(items)
        print(f"{len(found)} more left out, {len(items)} in all", flush=True)


if __name__ == "__main__":
    sys.exit(main())
